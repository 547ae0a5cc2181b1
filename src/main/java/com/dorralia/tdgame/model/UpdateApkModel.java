/*
 * Gson model for an app update response: an integer code, a message, a result count and one
 * UpdateApkResult, read from code, msg, result_count and result.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class UpdateApkModel {

    @SerializedName("code")
    private int mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("result_count")
    private int mResultCount;
    /**
     * Null when the result key is missing, so check it before reading its fields.
     */
    @SerializedName("result")
    private UpdateApkResult mResult;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public UpdateApkResult getResult() {
        return mResult;
    }

    public void setResult(UpdateApkResult result) {
        mResult = result;
    }

    public int getResultCount() {
        return mResultCount;
    }

    public void setResultCount(int resultCount) {
        mResultCount = resultCount;
    }
}
