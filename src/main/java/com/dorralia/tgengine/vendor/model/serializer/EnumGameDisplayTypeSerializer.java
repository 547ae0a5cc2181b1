/*
 * Stores GameDisplayType in JSON as a plain integer instead of its constant name.
 */
package com.dorralia.tgengine.vendor.model.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tgengine.vendor.model.enumerator.GameDisplayType;

import java.lang.reflect.Type;

public class EnumGameDisplayTypeSerializer implements JsonDeserializer<GameDisplayType>, JsonSerializer<GameDisplayType> {
    @Override
    public GameDisplayType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Relies on GameDisplayType.valueOf(int), the enum's own integer lookup, to map the stored
        // number back to a constant.
        return GameDisplayType.valueOf(json.getAsInt());
    }

    @Override
    public JsonElement serialize(GameDisplayType src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the ordinal, so reordering the enum constants changes what every stored number
        // maps to.
        return new JsonPrimitive(src.ordinal());
    }
}
