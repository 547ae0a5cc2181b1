/*
 * Gson-mapped pair of counters read from the JSON keys "send" and "to_read". It does not extend
 * UserData, so it has no user id or token.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class NotificationInfoData {

    @SerializedName("send")
    private int mSendCount;

    @SerializedName("to_read")
    private int mToReadCount;

    public int getSendCount() {
        return mSendCount;
    }


    public void setSendCount(int pSendCount) {
        mSendCount = pSendCount;
    }


    public int getToReadCount() {
        return mToReadCount;
    }


    public void setToReadCount(int pToReadCount) {
        mToReadCount = pToReadCount;
    }
}
