/*
 * Request body for a phone-number login: callers set both fields, and Gson writes them under the
 * keys phoneNumber and password.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class PhoneLoginData {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("password")
    private String mPassword;

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        mPassword = password;
    }
}
