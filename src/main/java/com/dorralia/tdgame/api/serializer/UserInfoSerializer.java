/*
 * Makes Gson treat a UserInfo as a single string value, converting it both ways through
 * SerializerUtils with the key given at construction.
 */
package com.dorralia.tdgame.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tdgame.model.UserInfo;

import java.lang.reflect.Type;

public class UserInfoSerializer implements JsonDeserializer<UserInfo>, 
        JsonSerializer<UserInfo> {
    private String key;
    
    public UserInfoSerializer(String key){
        this.key = key;
    }

    @Override
    public UserInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        // An empty string or a failed decrypt or parse produces null for the UserInfo instead of
        // an exception.
        return SerializerUtils.decrypt(json, UserInfo.class, key);
    }

    @Override
    public JsonElement serialize(UserInfo src, Type typeOfSrc, JsonSerializationContext context) {
        // Null when encryption throws.
        return SerializerUtils.encypt(src, key);
    }

}
