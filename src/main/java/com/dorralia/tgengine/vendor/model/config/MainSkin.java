/*
 * Lists the images layered behind the main screen: a bottom background, a top layer over it and
 * four corner pieces. It also holds a blend mode number. Going by the constants, mode 1 means only
 * the two layers and mode 2 adds the corners.
 */
package com.dorralia.tgengine.vendor.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * blend_mode arrives from JSON as a number and is stored as is; the two constants are the values
 * defined for it.
 */
public class MainSkin extends BaseSkin {

    /**
     * 双层模板
     */
    public static final int BLEND_MODE_ONLY_TWO_LAYER = 1;

    /**
     * 双层模板 + 角落模板
     */
    public static final int BLEND_MODE_TWO_LAYER_AND_CORNER = 2;
    /**
     * 最底层的背景
     */
    @SerializedName("layer_bottom")
    private String mLayerBottomImg;

    /**
     * 次顶层
     */
    @SerializedName("layer_top")
    private String mLayerTopImg;

    /**
     * 角落
     */
    @SerializedName("corner_bottom_left")
    private String mCornerBottomLeftImg;

    /**
     * 角落
     */
    @SerializedName("corner_bottom_right")
    private String mCornerBottomRightImg;

    /**
     * 角落
     */
    @SerializedName("corner_top_left")
    private String mCornerTopLeftImg;

    /**
     * 角落
     */
    @SerializedName("corner_top_right")
    private String mCornerTopRightImg;


    /**
     * 图层混合模式
     */
    @SerializedName("blend_mode")
    private int mBlendMode;

    /**
     * Each corner image is stored separately, so any of the four may be null when the JSON omits
     * its key.
     */
    public String getCornerBottomLeftImg() {
        return mCornerBottomLeftImg;
    }

    public void setCornerBottomLeftImg(String cornerBottomLeftImg) {
        mCornerBottomLeftImg = cornerBottomLeftImg;
    }

    public String getCornerBottomRightImg() {
        return mCornerBottomRightImg;
    }

    public void setCornerBottomRightImg(String cornerBottomRightImg) {
        mCornerBottomRightImg = cornerBottomRightImg;
    }

    public String getCornerTopLeftImg() {
        return mCornerTopLeftImg;
    }

    public void setCornerTopLeftImg(String cornerTopLeftImg) {
        mCornerTopLeftImg = cornerTopLeftImg;
    }

    public String getCornerTopRightImg() {
        return mCornerTopRightImg;
    }

    public void setCornerTopRightImg(String cornerTopRightImg) {
        mCornerTopRightImg = cornerTopRightImg;
    }

    public String getLayerBottomImg() {
        return mLayerBottomImg;
    }

    public void setLayerBottomImg(String layerBottomImg) {
        mLayerBottomImg = layerBottomImg;
    }

    public String getLayerTopImg() {
        return mLayerTopImg;
    }

    public void setLayerTopImg(String layerTopImg) {
        mLayerTopImg = layerTopImg;
    }

    /**
     * Returns 0 when blend_mode is missing, which matches neither BLEND_MODE_ONLY_TWO_LAYER (1)
     * nor BLEND_MODE_TWO_LAYER_AND_CORNER (2). Any other number is kept as well, since no check is
     * made.
     */
    public int getBlendMode() {
        return mBlendMode;
    }

    public void setBlendMode(int blendMode) {
        mBlendMode = blendMode;
    }
}
