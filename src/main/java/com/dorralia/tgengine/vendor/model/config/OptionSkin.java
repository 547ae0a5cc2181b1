/*
 * Describes how a choice option is drawn in four states: default, selected, disabled and
 * highlighted. Each state has its own background image string and its own text colour, and the
 * default state uses text_color. One text size serves every state. Gson fills each field from its
 * annotated key, and the getters and setters only pass values through.
 */
package com.dorralia.tgengine.vendor.model.config;

import com.google.gson.annotations.SerializedName;

public class OptionSkin extends BaseSkin {

    /**
     * 默认选项的背景底板
     */
    @SerializedName("default")
    private String mDefaultImg;


    /**
     * 选中的背景底板
     */
    @SerializedName("selected")
    private String mSelectedImg;


    /**
     * 禁用的背景底板
     */
    @SerializedName("disable")
    private String mDisableImg;


    /**
     * 正常的字体颜色
     */
    @SerializedName("text_color")
    private String mTextColor;


    /**
     * 禁用的字体颜色
     */
    @SerializedName("text_color_disable")
    private String mTextColorDisable;


    /**
     * 选中的字体颜色
     */
    @SerializedName("text_color_selected")
    private String mTextColorSelected;


    /**
     * 文字大小
     */
    @SerializedName("text_size")
    private int mTextSize;

    /**
     * 高亮的背景图片
     */
    @SerializedName("highlight")
    private String mHighlightImg;

    /**
     * 高亮的字体颜色
     */
    @SerializedName("text_color_highlight")
    private String mTextColorHighlight;

    /**
     * The JSON key for this field is default, a Java keyword that Gson handles as an ordinary
     * string key through the annotation.
     */
    public String getDefaultImg() {
        return mDefaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        mDefaultImg = defaultImg;
    }

    public String getDisableImg() {
        return mDisableImg;
    }

    public void setDisableImg(String disableImg) {
        mDisableImg = disableImg;
    }

    /**
     * The highlight background pairs with getTextColorHighlight; both are null if the JSON lacks
     * them.
     */
    public String getHighlightImg() {
        return mHighlightImg;
    }

    public void setHighlightImg(String highlightImg) {
        mHighlightImg = highlightImg;
    }

    public String getSelectedImg() {
        return mSelectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        mSelectedImg = selectedImg;
    }

    /**
     * Text colour for the default state, key text_color; the disabled, selected and highlighted
     * colours come from keys with those suffixes.
     */
    public String getTextColor() {
        return mTextColor;
    }

    public void setTextColor(String textColor) {
        mTextColor = textColor;
    }

    public String getTextColorDisable() {
        return mTextColorDisable;
    }

    public void setTextColorDisable(String textColorDisable) {
        mTextColorDisable = textColorDisable;
    }

    public String getTextColorHighlight() {
        return mTextColorHighlight;
    }

    public void setTextColorHighlight(String textColorHighlight) {
        mTextColorHighlight = textColorHighlight;
    }

    /**
     * Shared by all states; returns 0 when text_size is absent.
     */
    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public String getTextColorSelected() {
        return mTextColorSelected;
    }

    public void setTextColorSelected(String textColorSelected) {
        mTextColorSelected = textColorSelected;
    }

}
