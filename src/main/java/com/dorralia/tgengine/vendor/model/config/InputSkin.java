/*
 * Extends TextSkin with a colour and a size for the hint text of an input box. Gson reads both
 * from tips_ keys alongside the inherited fields.
 */
package com.dorralia.tgengine.vendor.model.config;

import com.google.gson.annotations.SerializedName;

public class InputSkin extends TextSkin {

    /**
     * 提示文字的字体颜色
     */
    @SerializedName("tips_text_color")
    private String mTipsTextColor;

    /**
     * 提示文字的字体大小
     */
    @SerializedName("tips_text_size")
    private int mTipsTextSize;


    public String getTipsTextColor() {
        return mTipsTextColor;
    }

    public void setTipsTextColor(String tipsTextColor) {
        mTipsTextColor = tipsTextColor;
    }

    /**
     * Returns 0 when tips_text_size is absent.
     */
    public int getTipsTextSize() {
        return mTipsTextSize;
    }

    public void setTipsTextSize(int tipsTextSize) {
        mTipsTextSize = tipsTextSize;
    }

}
