package com.dorralia.tdgame.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server stand-in (not app code): the security handshake of the app's API. The RSA private key
 * matches the app's assets/public.pem; each handshake opens a session that keeps the client's AES
 * key. AES is the app's AESCrypt form: AES/CBC/PKCS5Padding, the key's bytes as key, a random
 * 16-byte IV before the ciphertext, Base64 without line breaks.
 */
public class Security {

    private final PrivateKey mPrivateKey;
    private final Map<String, String> mSessionKeys = new ConcurrentHashMap<>();

    public Security(File privateKeyPem) throws Exception {
        String pem = new String(Files.readAllBytes(privateKeyPem.toPath()), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        mPrivateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /**
     * rsaData is the Base64 RSA ciphertext of the client's key pair JSON ({"key": ...}). Answers
     * {"session_id", "key"} encrypted with that key.
     */
    public String handshake(String rsaData) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, mPrivateKey);
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(rsaData)), StandardCharsets.UTF_8);
        String key = new JsonParser().parse(plain).getAsJsonObject().get("key").getAsString();
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        mSessionKeys.put(sessionId, key);
        JsonObject pair = new JsonObject();
        pair.addProperty("session_id", sessionId);
        pair.addProperty("key", key);
        return aesEncrypt(pair.toString(), key);
    }

    /** The AES key of a session, or null when no handshake opened it. */
    public String keyOf(String sessionId) {
        return sessionId == null ? null : mSessionKeys.get(sessionId);
    }

    public static String aesEncrypt(String plain, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String aesDecrypt(String encrypted, String key) throws Exception {
        byte[] in = Base64.getDecoder().decode(encrypted);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16))
                .doFinal(in, 16, in.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        return cipher;
    }
}
