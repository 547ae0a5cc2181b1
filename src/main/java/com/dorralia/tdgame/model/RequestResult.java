package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: code 0 means success, data holds the payload and message describes the
 * outcome.
 */
public class RequestResult<T> {

    @SerializedName("code")
    private int mCode;
    @SerializedName("data")
    private T mData;
    @SerializedName("message")
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    public T getData() {
        return mData;
    }

    /**
     * True when code is 0.
     */
    public boolean isSuccessful() {
        return mCode == 0;
    }
}
