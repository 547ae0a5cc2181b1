/*
 * Describes a free-input step: hint text from "tips", an action string, and the next scene id from
 * "goto", all stored as given.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class InputModel implements BaseModel {

    @SerializedName("tips")
    private String mTips;

    /**
     * Unlike the other fields, this one has no m prefix, so its setter must assign through
     * this.action to avoid shadowing by the parameter.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("goto")
    private String mNextSceneID;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNextSceneID() {
        return mNextSceneID;
    }

    public void setNextSceneID(String nextSceneID) {
        mNextSceneID = nextSceneID;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }
}
