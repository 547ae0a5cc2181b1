/*
 * Gson-mapped payload that carries a nick, under the JSON key "nick", along with the inherited
 * user id and token.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class ChangedNickData extends UserData {

    @SerializedName("nick")
    private String mNick;


    public String getNick() {
        return mNick;
    }


    public void setNick(String pNick) {
        this.mNick = pNick;
    }
}
