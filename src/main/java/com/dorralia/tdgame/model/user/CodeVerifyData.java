/*
 * Gson-mapped pair of a phone number and a verification string, keyed "phoneNumber" and
 * "verification". Unlike the change payloads, it does not extend UserData, so it carries no user
 * id or token.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class CodeVerifyData {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("verification")
    private String mVerification;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String pPhoneNumber) {
        mPhoneNumber = pPhoneNumber;
    }

    public String getVerification() {
        return mVerification;
    }

    public void setVerification(String pVerification) {
        mVerification = pVerification;
    }
}
