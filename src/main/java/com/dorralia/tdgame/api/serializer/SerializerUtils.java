/*
 * Shared by the model serializers: decrypt reads a string element, AES-decrypts it under a
 * non-empty key and parses it into clazz; encypt writes JSON, encrypts it under the same rule and
 * wraps it as a string primitive.
 */
package com.dorralia.tdgame.api.serializer;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.dorralia.tdgame.api.Crypto;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

public class SerializerUtils {

    public static <T> T decrypt(JsonElement json, Class<T> clazz, String key) {
        // Called before the try, so a non-string element throws to the caller instead of yielding
        // null.
        String data = json.getAsString();
        if(!TextUtils.isEmpty(data)){
            try {
                LogUtils.d(SerializerUtils.class.getSimpleName(),data);
                if(!TextUtils.isEmpty(key)){
                    data = Crypto.aesDecrypt(data, key);
                }
                return ModelsParser.fromJson(data, clazz);
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
        // Reached for an empty string and after any caught decrypt or parse failure.
        return null;
    }

    public static <T> JsonPrimitive encypt(T data, String key) {
        JsonPrimitive je = null;
        String tmp = ModelsParser.toJson(data);
        try {
            if (!TextUtils.isEmpty(key)) {
                tmp = Crypto.aesEncrypt(tmp, key);
            }
            je = new JsonPrimitive(tmp);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        
        return je;
    }
}
