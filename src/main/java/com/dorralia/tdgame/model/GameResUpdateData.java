/*
 * Gson model for a game resource update: an integer version, a patch flag, an md5 string and a
 * url, read from version, is_patch, md5 and url.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class GameResUpdateData {

    @SerializedName("version")
    private int mVersion;
    /**
     * Stays false when is_patch is absent from the JSON.
     */
    @SerializedName("is_patch")
    private boolean isPatch;
    @SerializedName("md5")
    private String mMd5;
    @SerializedName("url")
    private String mUrl;

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public boolean isPatch() {
        return isPatch;
    }

    public void setPatch(boolean patch) {
        isPatch = patch;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
