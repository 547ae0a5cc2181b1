/*
 * Holds one novel as Gson reads it from the server: each field is filled from the JSON key in its
 * SerializedName, and the getters only hand the values back, with no parsing or checks.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A novel of the lists and the search. Serializable, since screens pass it in intent extras.
 * update_at is text in the form "yyyy-MM-dd HH:mm:ss".
 */
public class NovelData implements Serializable {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("author")
    private String mAuthor;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("download_url")
    private String mDownloadUrl;
    /**
     * Size and status stay raw text as sent; nothing here turns them into numbers.
     */
    @SerializedName("size")
    private String mSize;
    @SerializedName("status")
    private String mStatus;
    /**
     * Stays null when the JSON has no tags key, so callers must check before iterating.
     */
    @SerializedName("tags")
    private List<String> mTags;
    @SerializedName("update_at")
    private String mUpdateAt;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getCover() {
        return mCover;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getSize() {
        return mSize;
    }

    public String getStatus() {
        return mStatus;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getUpdateAt() {
        return mUpdateAt;
    }
}
