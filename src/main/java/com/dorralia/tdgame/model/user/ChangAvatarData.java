/*
 * Gson-mapped payload that adds an avatar string, under the JSON key "avatar", to the user id and
 * token inherited from UserData.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class ChangAvatarData extends UserData {

    @SerializedName("avatar")
    private String mAvatar;


    public String getAvatar() {
        return mAvatar;
    }


    public void setAvatar(String pAvatar) {
        mAvatar = pAvatar;
    }
}
