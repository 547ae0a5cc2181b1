package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Login with a QQ or WeChat account: user_id is that platform's id for the user.
 */
public class ThirdPartLoginData {

    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("nick")
    private String mName;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("platform")
    private String mPlatform;

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }
}
