/*
 * Maps SendItemList to and from a single JSON string through SerializerUtils; the constructor's
 * key decides whether that string is AES text or plain JSON.
 */
package com.dorralia.tdgame.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tdgame.model.user.SendItemList;

import java.lang.reflect.Type;

public class SendedItemListSerializer implements JsonDeserializer<SendItemList>, 
    JsonSerializer<SendItemList> {
    private String mKey;
    
    public SendedItemListSerializer(String key){
        mKey = key;
    }

    @Override
    public SendItemList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        // Returns null rather than failing the whole parse when the string is empty, undecryptable
        // or unparseable.
        return SerializerUtils.decrypt(json, SendItemList.class, mKey);
    }

    @Override
    public JsonElement serialize(SendItemList src, Type typeOfSrc, JsonSerializationContext context) {
        // Null here if encryption throws.
        return SerializerUtils.encypt(src, mKey);
    }
}
