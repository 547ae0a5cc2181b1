/*
 * Reads integers from JSON leniently and never throws on bad text: empty or unparseable input
 * yields 0, and decimal input is truncated.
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

public class IntSerializer implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        // Stays 0 when the value is empty or fails to parse.
        int result = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                // Parsing as double first accepts decimals and truncates toward zero: "3.7" gives 3
                // and "-2.9" gives -2. A double holds every int exactly, so 16777217 stays
                // 16777217.
                result = (int)(Double.parseDouble(value));
            } catch (NumberFormatException e) {
                // Swallows the failure after logging it, so input such as "abc" returns 0 instead
                // of aborting the whole parse.
                e.printStackTrace(System.err);
            }
        }

        // Values beyond the int range saturate under the cast, e.g. "3e10" returns
        // Integer.MAX_VALUE.
        return result;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        // Written as a JSON number.
        return new JsonPrimitive(src);
    }
}
