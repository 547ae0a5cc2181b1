/*
 * Pairs a condition text from the "if" key with a target scene id from "goto". Both are nullable,
 * so a case may carry either, both or neither.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

public class CaseModel implements BaseModel {

    /**
     * Kept as an unparsed string; no evaluation happens in this class.
     */
    @SerializedName("if")
    @Nullable
    private String mExpression;

    @SerializedName("goto")
    @Nullable
    private String mNextSceneID;

    @Nullable
    public String getExpression() {
        return mExpression;
    }

    public void setExpression(@Nullable String expression) {
        mExpression = expression;
    }

    @Nullable
    public String getNextSceneID() {
        return mNextSceneID;
    }

    public void setNextSceneID(@Nullable String nextSceneID) {
        mNextSceneID = nextSceneID;
    }
}
