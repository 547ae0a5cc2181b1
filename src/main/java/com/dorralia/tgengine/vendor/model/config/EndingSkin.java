/*
 * Holds the text styles of the ending screen: the content and the top and bottom header lines.
 * Gson reads each one as a TextSkin from its own JSON key (content, header_top, header_bottom). A
 * key absent from the JSON leaves its field null, and the getters return whatever was stored
 * without any check.
 */
package com.dorralia.tgengine.vendor.model.config;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 结局界面皮肤
 */

public class EndingSkin extends BaseSkin {

    @SerializedName("content")
    private TextSkin mContentSkin;

    @SerializedName("header_top")
    private TextSkin mHeaderTopSkin;

    @SerializedName("header_bottom")
    private TextSkin mHeaderBottomSkin;

    /**
     * 结局内容的显示文字皮肤
     */
    @NonNull
    public TextSkin getContentSkin() {
        return mContentSkin;
    }

    public void setContentSkin(TextSkin contentSkin) {
        mContentSkin = contentSkin;
    }

    /**
     * 结局所显示头部上边文字皮肤
     */
    @NonNull
    public TextSkin getHeaderTopSkin() {
        return mHeaderTopSkin;
    }

    public void setHeaderTopSkin(TextSkin headerTopSkin) {
        mHeaderTopSkin = headerTopSkin;
    }

    /**
     * 结局所显示头部下边文字皮肤
     */
    @NonNull
    public TextSkin getHeaderBottomSkin() {
        return mHeaderBottomSkin;
    }

    public void setHeaderBottomSkin(TextSkin headerBottomSkin) {
        mHeaderBottomSkin = headerBottomSkin;
    }
}
