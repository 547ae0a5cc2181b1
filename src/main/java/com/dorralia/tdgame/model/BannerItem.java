/*
 * Gson-mapped banner entry with four strings read from the JSON keys title, desc, banner and url,
 * plus a copy constructor.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

public class BannerItem {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("banner")
    private String mBanner;
    @SerializedName("url")
    private String mUrl;

    /**
     * Gson uses this no-arg constructor when deserializing, and fields whose keys are absent stay
     * null.
     */
    public BannerItem() {}

    /**
     * Copies each of the four fields through the getters and setters, so later setter calls on
     * either item don't change the other. Passing null throws NullPointerException.
     */
    public BannerItem(BannerItem item) {
        setTitle(item.getTitle());
        setDesc(item.getDesc());
        setBanner(item.getBanner());
        setUrl(item.getUrl());
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getBanner() {
        return mBanner;
    }

    public void setBanner(String banner) {
        mBanner = banner;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
