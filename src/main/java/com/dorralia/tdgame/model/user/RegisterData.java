/*
 * Gson-mapped registration payload with a phone number, a nick and a password, keyed
 * "phoneNumber", "nick" and "password". It does not extend UserData, so it carries no user id or
 * token.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class RegisterData {


    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("nick")
    private String mNick;

    @SerializedName("password")
    private String mPassword;


    public String getPhoneNumber() {
        return mPhoneNumber;
    }


    public void setPhoneNumber(String pPhoneNumber) {
        mPhoneNumber = pPhoneNumber;
    }


    public String getNick() {
        return mNick;
    }


    public void setNick(String pNick) {
        mNick = pNick;
    }


    public String getPassword() {
        return mPassword;
    }


    public void setPassword(String pPassword) {
        mPassword = pPassword;
    }
}
