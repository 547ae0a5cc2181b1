/*
 * Converts a Comment to and from a single JSON string through SerializerUtils, encrypting with the
 * stored key when one is given.
 */
package com.dorralia.tdgame.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tdgame.model.user.Comment;

import java.lang.reflect.Type;

public class CommentSerializer implements JsonDeserializer<Comment>, 
    JsonSerializer<Comment> {
    private String mKey;
    
    public CommentSerializer(String key){
        mKey = key;
    }

    @Override
    public Comment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        // The element must be a JSON string; decryption or parse failures come back as null, not
        // as a JsonParseException.
        return SerializerUtils.decrypt(json, Comment.class, mKey);
    }

    @Override
    public JsonElement serialize(Comment src, Type typeOfSrc, JsonSerializationContext context) {
        // May return null if encryption fails.
        return SerializerUtils.encypt(src, mKey);
    }
}
