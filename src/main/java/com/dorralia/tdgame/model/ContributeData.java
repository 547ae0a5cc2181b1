/*
 * Gson model that carries one string, the contact way, read from the JSON key contact.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class ContributeData {

    @SerializedName("contact")
    private String contactWay;

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

}
