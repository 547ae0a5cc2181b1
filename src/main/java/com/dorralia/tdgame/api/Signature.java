/*
 * Computes an HMAC-SHA256 over the URL-encoded form of the given text, using a fixed secret, and
 * returns it Base64-encoded. hashHmac logs and returns an empty string if anything fails, rather
 * than throwing.
 */
package com.dorralia.tdgame.api;

import android.net.Uri;
import android.util.Base64;

import com.dorralia.tdgame.comm.util.LogUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用hmac-sha256算法加密
 * <p>
 */
public class Signature {

    /**
     * Read once, when the class is loaded.
     */
    private final static String SECRET = getSecret();


    private static String getSecret() {
        String secret = "YOUR_HMAC_SECRET";
        return secret;
    }

    public static String hashHmac(String data) {
        String hash = "";
        try {
            // Uri.encode percent-escapes "&" and other reserved characters, so "POST&a" is hashed
            // as "POST%26a". The server must encode the same way before comparing.
            String encodedData = Uri.encode(data);
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret =
                    new SecretKeySpec(SECRET.getBytes(), "HmacSHA256");
            mac.init(secret);
            byte[] digest = mac.doFinal(encodedData.getBytes());
            // Flag 0 is Base64.DEFAULT, which ends its output with a newline that trim removes. A
            // 32-byte digest gives 44 characters, under the 76-character wrap.
            hash = Base64.encodeToString(digest, 0).trim();
        } catch (Exception e) {
            LogUtils.e("digest", "加密失败");
        }

        return hash;
    }
}
