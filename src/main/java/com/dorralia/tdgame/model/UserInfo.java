package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user as the server sends it after login, register or an account change.
 */
public class UserInfo {

    @SerializedName("user_id")
    private String mUid;
    @SerializedName("nick")
    private String mName;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("user_token")
    private String mToken;
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String getUid() {
        return mUid;
    }

    public String getName() {
        return mName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getToken() {
        return mToken;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
