/*
 * Gson adapter pairing ReceivedItemList with a string form: serialize writes the model as JSON and
 * optionally encrypts it, and deserialize reverses that, both through SerializerUtils with one
 * key.
 */
package com.dorralia.tdgame.api.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tdgame.model.user.ReceivedItemList;

import java.lang.reflect.Type;

public class ReceivedItemListSerializer implements JsonDeserializer<ReceivedItemList>, 
    JsonSerializer<ReceivedItemList> {
    /**
     * Shared by both directions, so data written with one key reads back only with the same key.
     */
    private String mKey;
    
    public ReceivedItemListSerializer(String key){
        mKey = key;
    }

    @Override
    public ReceivedItemList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) 
            throws JsonParseException {
        return SerializerUtils.decrypt(json, ReceivedItemList.class, mKey);
    }

    @Override
    public JsonElement serialize(ReceivedItemList src, Type typeOfSrc, JsonSerializationContext context) {
        return SerializerUtils.encypt(src, mKey);
    }
}
