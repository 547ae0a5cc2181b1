package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback as posted, in plain JSON; "contact" is how to reach the sender.
 */
public class FeedbackData {

    @SerializedName("contact")
    private String mContactWay;
    @SerializedName("content")
    private String mContent;

    public void setContactWay(String contactWay) {
        mContactWay = contactWay;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
