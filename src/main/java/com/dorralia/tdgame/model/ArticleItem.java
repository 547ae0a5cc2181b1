/*
 * Gson fills this article entry from JSON by the SerializedName keys; keys missing from the JSON
 * leave their fields null.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the news list; url is the page the article opens.
 */
public class ArticleItem {

    /**
     * Field names differ from JSON keys, so these annotations alone decide the mapping; renaming a
     * key here changes what is parsed.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("tags")
    private List<String> mTags;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getCover() {
        return mCover;
    }

    public String getUrl() {
        return mUrl;
    }

    public List<String> getTags() {
        return mTags;
    }
}
