/*
 * Describes one answer choice read from JSON: its text, an optional list of events and the scene
 * id given by the "goto" key. The class only stores these values.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

import java.util.List;

public class AnswerModel implements BaseModel {

    @SerializedName("content")
    private String mContent;

    /**
     * Stays null, not an empty list, when the JSON has no "events" key, so callers must check
     * before iterating.
     */
    @SerializedName("events")
    @Nullable
    private List<EventModel> mEvents;

    @SerializedName("goto")
    private String mNextSceneID;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Nullable
    public List<EventModel> getEvents() {
        return mEvents;
    }

    public void setEvents(@Nullable List<EventModel> events) {
        mEvents = events;
    }

    public String getNextSceneID() {
        return mNextSceneID;
    }

    public void setNextSceneID(String nextSceneID) {
        mNextSceneID = nextSceneID;
    }
}
