/*
 * Checks AESCrypt's output layout and key binding: encrypt yields the IV followed by the
 * ciphertext, and decrypt reads both back with the same key.
 */
package com.dorralia.tdgame.comm.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESCryptTest {

    @Test
    public void ivPrefixedCiphertextDecryptsWithItsKeyOnly() throws Throwable {
        byte[] encrypted = AESCrypt.encrypt("hello", "0123456789abcdef");

        // 16 bytes of IV, then one 16-byte block for 5 bytes of text.
        assertEquals(32, encrypted.length);
        assertEquals("hello", new String(AESCrypt.decrypt(encrypted, "0123456789abcdef")));
        String wrong;
        // A wrong key usually breaks the padding and throws; if the padding happens to check out,
        // the text still differs, so both outcomes pass.
        try {
            wrong = new String(AESCrypt.decrypt(encrypted, "fedcba9876543210"));
        } catch (javax.crypto.BadPaddingException e) {
            wrong = null;
        }
        assertNotEquals("hello", wrong);
    }
}
