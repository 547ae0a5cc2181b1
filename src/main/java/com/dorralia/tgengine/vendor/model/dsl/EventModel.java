/*
 * Describes an event as an action string, an optional name and an object id, read from the
 * "action", "name" and "id" keys. The class stores them without interpreting the action.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class EventModel implements BaseModel {

    @SerializedName("action")
    private String mAction;

    /**
     * Nullable because the "name" key may be left out.
     */
    @SerializedName("name")
    @Nullable
    private String mName;

    @SerializedName("id")
    private String mObjectID;

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    public String getObjectID() {
        return mObjectID;
    }

    public void setObjectID(String objectID) {
        mObjectID = objectID;
    }
}
