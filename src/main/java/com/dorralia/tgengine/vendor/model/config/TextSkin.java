/*
 * Gson-bound text skin. A missing text_size key leaves the size at 0, and a missing background or
 * text_color key leaves that field null.
 */
package com.dorralia.tgengine.vendor.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * 文字皮肤：背景图片、文字颜色（"#rrggbb"）与文字大小
 */
public class TextSkin extends BaseSkin {

    /**
     * 背景图片
     */
    @SerializedName("background")
    private String mBackgroundImg;

    /**
     * 文字颜色
     */
    @SerializedName("text_color")
    private String mTextColor;

    /**
     * 文字大小
     */
    @SerializedName("text_size")
    private int mTextSize;

    public String getBackgroundImg() {
        return mBackgroundImg;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }
}
