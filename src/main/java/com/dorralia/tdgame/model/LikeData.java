package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

/**
 * A game's like count and whether this client already liked it.
 */
public class LikeData {

    @SerializedName("count")
    private int mCount;
    @SerializedName("is_liked")
    private boolean mLiked;

    public int getCount() {
        return mCount;
    }

    public boolean isLiked() {
        return mLiked;
    }
}
