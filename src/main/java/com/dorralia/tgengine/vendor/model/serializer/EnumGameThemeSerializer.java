/*
 * Stores GameTheme in JSON as a plain integer instead of its constant name.
 */
package com.dorralia.tgengine.vendor.model.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;

import java.lang.reflect.Type;

public class EnumGameThemeSerializer implements JsonDeserializer<GameTheme>, JsonSerializer<GameTheme> {

    @Override
    public GameTheme deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Relies on GameTheme.valueOf(int), the enum's own integer lookup, to map the stored
        // number back to a constant.
        return GameTheme.valueOf(json.getAsInt());
    }

    @Override
    public JsonElement serialize(GameTheme src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the ordinal, so the declaration order of GameTheme constants is part of the
        // stored format.
        return new JsonPrimitive(src.ordinal());
    }
}
