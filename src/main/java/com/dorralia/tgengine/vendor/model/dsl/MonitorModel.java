/*
 * Links a list of events to an optional next scene id from "goto". The class only stores these and
 * exposes accessors.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitorModel {

    /**
     * Not marked nullable, yet Gson leaves it null when "events" is absent.
     */
    @SerializedName("events")
    private List<EventModel> mEvents;

    @SerializedName("goto")
    @Nullable
    private String mNextSceneId;

    public List<EventModel> getEvents() {
        return mEvents;
    }

    public void setEvents(List<EventModel> events) {
        mEvents = events;
    }

    @Nullable
    public String getNextSceneId() {
        return mNextSceneId;
    }

    public void setNextSceneId(@Nullable String nextSceneId) {
        mNextSceneId = nextSceneId;
    }
}
