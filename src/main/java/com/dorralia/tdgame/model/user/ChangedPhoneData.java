/*
 * Gson-mapped payload that carries a phone number, under the JSON key "phoneNumber", together with
 * the user id and token inherited from UserData.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class ChangedPhoneData extends UserData {


    @SerializedName("phoneNumber")
    private String mPhoneNumber;


    public String getPhoneNumber() {
        return mPhoneNumber;
    }


    public void setPhoneNumber(String pPhoneNumber) {
        mPhoneNumber = pPhoneNumber;
    }
}
