/*
 * Gson adapter that writes a TimelineItemStyle as the JSON number of its enum ordinal, and reads
 * it back by passing that integer to TimelineItemStyle.valueOf.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;

import java.lang.reflect.Type;

public class TimelineItenStyleSerializer implements JsonDeserializer<TimelineItemStyle>, JsonSerializer<TimelineItemStyle> {

    @Override
    public TimelineItemStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return TimelineItemStyle.valueOf(json.getAsInt());
    }

    @Override
    public JsonElement serialize(TimelineItemStyle src, Type typeOfSrc, JsonSerializationContext context) {
        // Ordinals follow declaration order, so reordering or inserting enum constants changes
        // which style a stored number maps to.
        return new JsonPrimitive(src.ordinal());
    }

}
