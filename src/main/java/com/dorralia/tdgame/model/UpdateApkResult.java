/*
 * Gson model for app update details: an integer build number plus string changelog, game id,
 * package and version values.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class UpdateApkResult {

    /**
     * 0 when build is absent from the JSON.
     */
    @SerializedName("build")
    private int mBuild;
    @SerializedName("changelog")
    private String mChangelog;
    @SerializedName("game_id")
    private String mGame_id;
    /**
     * Mapped from the JSON key package. The field and its accessors use other names because
     * package is a Java keyword.
     */
    @SerializedName("package")
    private String mPackage;
    @SerializedName("version")
    private String mVersion;

    public int getBuild() {
        return mBuild;
    }

    public void setBuild(int build) {
        mBuild = build;
    }

    public String getChangelog() {
        return mChangelog;
    }

    public void setChangelog(String changelog) {
        mChangelog = changelog;
    }

    public String getGame_id() {
        return mGame_id;
    }

    public void setGame_id(String game_id) {
        mGame_id = game_id;
    }

    public String getPackage() {
        return mPackage;
    }

    public void setPackage(String aPackage) {
        mPackage = aPackage;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }
}
