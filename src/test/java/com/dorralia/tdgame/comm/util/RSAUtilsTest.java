/*
 * Round-trips handshake-style JSON through RSAUtils: a fresh 2048-bit key pair's public half is
 * wrapped as PEM text, loaded with loadPublicKey and used by encryptData, and the JCE then
 * decrypts with the private half.
 */
package com.dorralia.tdgame.comm.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

    @Test
    public void handshakeDataEncryptedWithThePemKeyDecryptsWithItsPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // Base64.DEFAULT ends the encoded body with a newline, so the footer begins on its own
        // line as PEM requires.
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT)
                + "-----END PUBLIC KEY-----\n";

        byte[] encrypted = RSAUtils.encryptData("{\"key\":\"0123456789abcdef\"}",
                RSAUtils.loadPublicKey(new ByteArrayInputStream(pem.getBytes("UTF-8"))));

        // Decrypting with PKCS#1 v1.5 padding fixes the padding encryptData must use; any other
        // would make doFinal throw or give different bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("{\"key\":\"0123456789abcdef\"}", new String(cipher.doFinal(encrypted), "UTF-8"));
    }
}
