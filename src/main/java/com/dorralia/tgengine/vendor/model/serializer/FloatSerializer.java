/*
 * Reads floats from JSON text or numbers and writes them back as JSON numbers.
 */
package com.dorralia.tgengine.vendor.model.serializer;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FloatSerializer implements JsonDeserializer<Float>, JsonSerializer<Float> {

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();

        // An empty string becomes 0 rather than failing; any other text Float.parseFloat cannot
        // read throws NumberFormatException out of deserialize.
        return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
