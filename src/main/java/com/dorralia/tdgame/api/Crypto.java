/*
 * Static helpers that pair RSA or AES encryption with Base64 text. rsaEncrypt loads the public key
 * from the app asset public.pem on each call. The AES pair uses a key supplied by the caller.
 * Every method catches all errors, prints the stack trace and returns null instead of throwing, so
 * callers must check for null.
 */
package com.dorralia.tdgame.api;

import android.content.res.AssetManager;
import android.util.Base64;

import com.dorralia.tdgame.app.GlobalApplication;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.RSAUtils;
import com.dorralia.tdgame.comm.util.crypto.AESCrypt;

/**
 * 提供加密方法（包括rsa、aes）
 * <p>
 */
public class Crypto {


    /**
     * 使用rsa加密
     *
     * @param original 原文
     * @return 返回加密后的字符串
     */
    public static String rsaEncrypt(String original) {
        byte[] data;
        String res = null;
        AssetManager assetManager = GlobalApplication.getInstance().getAssets();
        try {
            // The asset stream is opened anew on each call; any failure here or in encryption
            // leaves res as null.
            data = RSAUtils.encryptData(original,
                    RSAUtils.loadPublicKey(assetManager.open("public.pem")));
            // NO_WRAP keeps the Base64 on one line, without the usual breaks every 76 characters,
            // so it fits into a single body or JSON value.
            res = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return res;
    }

    /**
     * 使用aes加密
     *
     * @param original 原文
     * @param aesKey   密钥
     * @return 返回加密后的字符串
     */
    public static String aesEncrypt(String original, String aesKey) {
        byte[] data;
        String res = null;
        try {
            data = AESCrypt.encrypt(original, aesKey);
            res = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            LogUtils.w(Crypto.class.getSimpleName(), "加密出错");
        }
        return res;
    }

    public static String aesDecrypt(String encrypted, String aesKey) {
        String res = null;
        try {
            // Expects the same unwrapped Base64 that aesEncrypt produces; bad Base64 or a wrong
            // key ends in the catch and a null result.
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] rawData = AESCrypt.decrypt(data, aesKey);
            // Uses the platform default charset, which is UTF-8 on Android.
            res = new String(rawData);
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            LogUtils.w(Crypto.class.getSimpleName(), "解密出错");
        }
        return res;
    }
}
