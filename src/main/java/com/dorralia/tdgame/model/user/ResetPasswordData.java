/*
 * Gson-mapped payload that pairs a phone number with a new password, keyed "phoneNumber" and
 * "new_password". It does not extend UserData, so it carries no user id or token.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordData {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("new_password")
    private String mNewPassword;


    public String getPhoneNumber() {
        return mPhoneNumber;
    }


    public void setPhoneNumber(String pPhoneNumber) {
        mPhoneNumber = pPhoneNumber;
    }


    public String getNewPassword() {
        return mNewPassword;
    }


    public void setNewPassword(String pNewPassword) {
        mNewPassword = pNewPassword;
    }
}
