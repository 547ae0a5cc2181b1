/*
 * Converts dates to and from JSON as whole seconds since the epoch, while Date itself holds
 * milliseconds.
 */
package com.dorralia.tgengine.vendor.model.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        long timeStamp = json.getAsLong();

        // Zero or negative timestamps become null rather than an epoch-based date, e.g. 0 gives
        // null and 2 gives a Date at 2000 ms.
        return timeStamp > 0 ? new Date(timeStamp * 1000) : null;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Integer division drops sub-second precision, e.g. 1999 ms is written as 1.
        return new JsonPrimitive(src.getTime() / 1000);
    }
}
