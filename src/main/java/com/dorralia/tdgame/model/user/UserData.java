/*
 * Base payload with a user id and token under "user_id" and "user_token". Fields are protected so
 * subclasses reach them, and Gson includes these inherited fields when it serializes the
 * subclasses.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("user_id")
    protected String mUserId;

    @SerializedName("user_token")
    protected String mToken;


    public String getUserId() {
        return mUserId;
    }


    public void setUserId(String pUserId) {
        mUserId = pUserId;
    }


    public String getToken() {
        return mToken;
    }


    public void setToken(String pToken) {
        mToken = pToken;
    }
}
