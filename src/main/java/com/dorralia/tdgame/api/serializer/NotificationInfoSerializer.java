/*
 * Lets Gson read and write NotificationInfoData as one string value, delegating to
 * SerializerUtils, which applies AES to the text whenever the key passed to the constructor is
 * non-empty.
 */
package com.dorralia.tdgame.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tdgame.model.user.NotificationInfoData;

import java.lang.reflect.Type;

public class NotificationInfoSerializer implements JsonDeserializer<NotificationInfoData>, 
    JsonSerializer<NotificationInfoData> {
    private String mKey;
    
    public NotificationInfoSerializer(String key){
        mKey = key;
    }

    @Override
    public NotificationInfoData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        // Callers get null for an empty string or for any decrypt or parse error, so the field
        // must be null-checked.
        return SerializerUtils.decrypt(json, NotificationInfoData.class, mKey);
    }

    @Override
    public JsonElement serialize(NotificationInfoData src, Type typeOfSrc, JsonSerializationContext context) {
        return SerializerUtils.encypt(src, mKey);
    }
}
