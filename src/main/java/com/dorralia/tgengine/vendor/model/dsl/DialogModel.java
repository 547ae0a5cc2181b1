/*
 * Holds one line of dialog: a duration, the text, the id of the speaking role and the ids of all
 * roles. Gson fills each of these from its JSON key.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

import java.util.List;

public class DialogModel implements BaseModel {

    /**
     * An int read from "duration"; it is 0 when the key is absent. This class sets no unit for it.
     */
    @SerializedName("duration")
    private int mDuration;

    @SerializedName("content")
    private String mContent;

    /**
     * Id of the speaking role, taken from "saying"; it is null when the key is missing.
     */
    @SerializedName("saying")
    @Nullable
    private String mSayingRoleID;

    /**
     * List of role ids; it stays null, not empty, when "all_roles" is absent.
     */
    @SerializedName("all_roles")
    private List<String> mAllRoleIDs;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Nullable
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Nullable
    public String getSayingRoleID() {
        return mSayingRoleID;
    }

    public void setSayingRoleID(@Nullable String sayingRoleID) {
        mSayingRoleID = sayingRoleID;
    }

    @Nullable
    public List<String> getAllRoleIDs() {
        return mAllRoleIDs;
    }

    public void setAllRoleIDs(List<String> allRoleIDs) {
        mAllRoleIDs = allRoleIDs;
    }
}
