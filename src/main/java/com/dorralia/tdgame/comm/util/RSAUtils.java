package com.dorralia.tdgame.comm.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the handshake: the public key comes from a PEM file ("-----BEGIN PUBLIC KEY-----",
 * X.509 SubjectPublicKeyInfo) and data is encrypted with PKCS#1 v1.5 padding.
 */
public class RSAUtils {

    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts the UTF-8 bytes of data; it must be shorter than the key size in bytes minus 11.
     */
    public static byte[] encryptData(String data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data.getBytes("UTF-8"));
    }

    /**
     * Reads a PEM public key; the stream is closed.
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("-----")) {
                    builder.append(line.trim());
                }
            }
        }
        byte[] der = Base64.decode(builder.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
