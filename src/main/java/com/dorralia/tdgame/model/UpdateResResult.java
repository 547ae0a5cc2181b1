/*
 * Gson model for resource update details: an integer resource version code plus string changelog,
 * game id, version and resource values.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class UpdateResResult {
    /**
     * 0 when resource_version_code is absent from the JSON.
     */
    @SerializedName("resource_version_code")
    private int mResVerCode;
    @SerializedName("changelog")
    private String mChangelog;
    @SerializedName("game_id")
    private String mGame_id;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("resource")
    private String mResource;

    /**
     * The version and changelog accessors keep the m prefix in their names, so JavaBeans-style
     * lookups see the properties as mVersion and mChangelog rather than version and changelog.
     */
    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String version) {
        mVersion = version;
    }

    public String getmChangelog() {
        return mChangelog;
    }

    public void setmChangelog(String changelog) {
        mChangelog = changelog;
    }

    public String getGame_id() {
        return mGame_id;
    }

    public void setGame_id(String game_id) {
        mGame_id = game_id;
    }

    public String getResource() {
        return mResource;
    }

    public void setResource(String resource) {
        mResource = resource;
    }

    public int getResVerCode() {
        return mResVerCode;
    }

    public void setResVerCode(int resVerCode) {
        mResVerCode = resVerCode;
    }
}
