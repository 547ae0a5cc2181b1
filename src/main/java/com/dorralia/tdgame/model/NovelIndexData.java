/*
 * Gson model for one chapter index entry: a file name, an integer chapter id and a chapter name,
 * read from chap_filename, chap_id and chapname.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class NovelIndexData {

    @SerializedName("chap_filename")
    private String mFileName;
    /**
     * Defaults to 0 when chap_id is absent from the JSON.
     */
    @SerializedName("chap_id")
    private int mChapId;
    @SerializedName("chapname")
    private String mChapName;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public int getChapId() {
        return mChapId;
    }

    public void setChapId(int chapId) {
        mChapId = chapId;
    }

    public String getChapName() {
        return mChapName;
    }

    public void setChapName(String chapName) {
        mChapName = chapName;
    }
}
