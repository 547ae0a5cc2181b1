/*
 * Gson-mapped author details for a comment: a user id, a screen name and an avatar URL, keyed
 * "user_id", "screen_name" and "avatar_url". It is Serializable, so it travels with a serialized
 * Comment.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentUser implements Serializable {

    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("screen_name")
    private String mScreenName;

    @SerializedName("avatar_url")
    private String mAvatarUrl;


    public String getAvatarUrl() {
        return mAvatarUrl;
    }


    public void setAvatarUrl(String pAvatarUrl) {
        mAvatarUrl = pAvatarUrl;
    }


    public String getScreenName() {
        return mScreenName;
    }


    public void setScreenName(String pScreenName) {
        mScreenName = pScreenName;
    }


    public String getUserId() {
        return mUserId;
    }


    public void setUserId(String pUserId) {
        mUserId = pUserId;
    }
}
