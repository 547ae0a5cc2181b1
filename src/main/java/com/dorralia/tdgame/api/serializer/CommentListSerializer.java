/*
 * Gson adapter that stores a CommentList as one JSON string, handing both directions to
 * SerializerUtils with the key fixed at construction.
 */
package com.dorralia.tdgame.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tdgame.model.user.CommentList;

import java.lang.reflect.Type;

public class CommentListSerializer implements JsonDeserializer<CommentList>, 
    JsonSerializer<CommentList> {
    /**
     * A null or empty key turns off AES, so the string is plain JSON text.
     */
    private String mKey;
    
    public CommentListSerializer(String key){
        mKey = key;
    }

    @Override
    public CommentList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        // Yields null rather than throwing when the string is empty or cannot be decrypted or
        // parsed.
        return SerializerUtils.decrypt(json, CommentList.class, mKey);
    }

    @Override
    public JsonElement serialize(CommentList src, Type typeOfSrc, JsonSerializationContext context) {
        return SerializerUtils.encypt(src, mKey);
    }
}
