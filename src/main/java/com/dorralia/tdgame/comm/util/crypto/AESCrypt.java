/*
 * Encrypts text with AES in CBC mode with PKCS5 padding under a fresh random 16-byte IV, and
 * decrypts such output again. The String overloads wrap the byte-array overloads: encrypt prepends
 * the IV to the ciphertext, and decrypt splits it back off before calling the cipher. The
 * password's raw bytes are the key, so they must be 16, 24 or 32 bytes long, or Cipher.init
 * throws.
 */
package com.dorralia.tdgame.comm.util.crypto;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypt {

    private final static String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private final static String KEY_ALGORITHM = "AES";

    /**
     * Result length is 16 plus the padded length: a 5-byte text pads to 16, giving 32 bytes, and a
     * 16-byte text gains a full padding block, giving 48 bytes.
     */
    public static byte[] encrypt(@NonNull String plainString, @NonNull String password) throws Throwable  {
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        byte[] result = encrypt(plainString.getBytes(), password.getBytes(), iv);

        // Output layout: IV followed by the ciphertext
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(iv, 0, iv.length);
        outputStream.write(result, 0, result.length);
        byte[] resultWithIv = outputStream.toByteArray();
        try {
            // The stream holds no system resource, so a failed close is ignored.
            outputStream.close();
        } catch (Throwable t) {
        }

        return resultWithIv;
    }

    public static byte[] encrypt(byte[] plainBytes, byte[] password, byte[] iv) throws Throwable {
        SecretKeySpec secretKeySpec = new SecretKeySpec(password, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        byte[] result = cipher.doFinal(plainBytes);

        return result;
    }

    /**
     * Input must hold at least 16 bytes; a shorter array throws ArrayIndexOutOfBoundsException in
     * the first loop.
     */
    public static byte[] decrypt(@NonNull byte[] encryptedBytes, @NonNull String password) throws Throwable  {
        byte[] iv = new byte[16];
        for(int i = 0; i < iv.length; i++) {
            iv[i] = encryptedBytes[i];
        }

        // For a 48-byte input this copies bytes 16 through 47 as the 32-byte ciphertext.
        byte[] data = new byte[encryptedBytes.length - iv.length];
        for(int i = iv.length; i < encryptedBytes.length; i++) {
            data[i - iv.length] = encryptedBytes[i];
        }

        return decrypt(data, password.getBytes(), iv);
    }

    /**
     * A wrong key or corrupted data usually makes doFinal throw a padding exception rather than
     * return garbage.
     */
    public static byte[] decrypt(byte[] encryptedBytes, byte[] password, byte[] iv) throws Throwable {
        SecretKeySpec secretKeySpec = new SecretKeySpec(password, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        byte[] result = cipher.doFinal(encryptedBytes);

        return result;
    }

}
