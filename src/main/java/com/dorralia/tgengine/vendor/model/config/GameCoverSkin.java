/*
 * Describes how the game's cover screen is drawn: a background string plus two nested groups, one
 * for the title and one for the buttons. Gson fills them from the keys named in the annotations.
 * The title group carries a style string meant to name one of three constants (text, image or
 * none), along with text and image settings. The button group uses a flag to switch between two
 * sets of fields. One set is text colours with plain and pressed backgrounds. The other is one
 * image per button.
 */
package com.dorralia.tgengine.vendor.model.config;

import com.google.gson.annotations.SerializedName;

public class GameCoverSkin extends BaseSkin {


    /**
     * Read from the key background; it stays null when the cover JSON omits it, since nothing here
     * sets a default.
     */
    @SerializedName("background")
    private String mBackground;

    /**
     * Nested object under the key title; a missing or null title key leaves this field null.
     */
    @SerializedName("title")
    private TitleSkin mTitleSkin;

    /**
     * Nested object under the key button, null when that key is absent.
     */
    @SerializedName("button")
    private ButtonSkin mButtonSkin;

    /**
     * 游戏封面背景
     */
    public String getBackground() {
        return mBackground;
    }

    public void setBackground(String background) {
        mBackground = background;
    }

    /**
     * 游戏封面标题显示
     */
    public TitleSkin getTitleSkin() {
        return mTitleSkin;
    }

    public void setTitleSkin(TitleSkin titleSkin) {
        mTitleSkin = titleSkin;
    }


    /**
     * 游戏封面按钮
     */
    public ButtonSkin getButtonSkin() {
        return mButtonSkin;
    }

    public void setButtonSkin(ButtonSkin buttonSkin) {
        mButtonSkin = buttonSkin;
    }

    /**
     * Declared static, so Gson can build it without an enclosing GameCoverSkin instance.
     */
    public static class TitleSkin {
        /**
         * mStyle is a plain String, and nothing here limits it to these three values; a missing
         * style key leaves it null.
         */
        public static final String STYLE_TEXT = "text";
        public static final String STYLE_IMAGE = "image";
        public static final String STYLE_NONE = "none";

        /**
         * 题目的显示样式
         * text，显示题目文本
         * image，显示题目图片
         * none，不显示题目
         */
        @SerializedName("style")
        private String mStyle;

        /**
         * 文本大小
         */
        @SerializedName("text_size")
        private int mTextSize;

        /**
         * 文本颜色
         */
        @SerializedName("text_color")
        private String mTextColor;

        /**
         * 图片链接地址
         */
        @SerializedName("image")
        private String mImage;

        /**
         * Returns the raw style string as read, with no fallback applied, unlike
         * SkinConfig.getType, which replaces unknown values.
         */
        public String getStyle() {
            return mStyle;
        }

        public void setStyle(String style) {
            mStyle = style;
        }

        /**
         * Returns 0 when text_size is absent, since int fields start at zero.
         */
        public int getTextSize() {
            return mTextSize;
        }

        public void setTextSize(int textSize) {
            mTextSize = textSize;
        }

        public String getTextColor() {
            return mTextColor;
        }

        public void setTextColor(String textColor) {
            mTextColor = textColor;
        }

        public String getImage() {
            return mImage;
        }

        public void setImage(String image) {
            mImage = image;
        }
    }

    /**
     * Button settings for the cover. isImageStyle switches between the text and background fields
     * and the img_ fields. The img_ fields hold one image each for the start, continue, play
     * again, store and share buttons.
     */
    public static class ButtonSkin {

        /**
         * 按钮文字字体大小
         */
        @SerializedName("text_size")
        private int mTextSize;

        /**
         * 按钮文字字体颜色
         */
        @SerializedName("text_color")
        private String mTextColor;

        /**
         * 按钮文字字体颜色点击
         */
        @SerializedName("text_color_pressed")
        private String mTextColorPressed;

        /**
         * 按钮背景 - 非点击
         */
        @SerializedName("background")
        private String mBackground;

        /**
         * 按钮背景 - 点击
         */
        @SerializedName("background_pressed")
        private String mBackgroundPressed;

        /**
         * 是否使用图片样式的按钮
         */
        @SerializedName("is_image_style")
        private boolean isImageStyle;

        /**
         * 图片样式 - 开始游戏按钮图片
         */
        @SerializedName("img_start")
        private String mImgStart;

        /**
         * 图片样式 - 继续游戏按钮图片
         */
        @SerializedName("img_continue")
        private String mImgContinue;

        /**
         * 图片样式 - 再玩一次按钮图片
         */
        @SerializedName("img_play_again")
        private String mImgPlayAgain;

        /**
         * 图片样式 - 商店按钮图片
         */
        @SerializedName("img_store")
        private String mImgStore;

        /**
         * 图片样式 - 分享按钮图片
         */
        @SerializedName("img_share")
        private String mImgShare;

        public String getTextColor() {
            return mTextColor;
        }

        public void setTextColor(String textColor) {
            mTextColor = textColor;
        }

        public int getTextSize() {
            return mTextSize;
        }

        public void setTextSize(int textSize) {
            mTextSize = textSize;
        }

        /**
         * Paired with getTextColor: one colour for the normal state and one for the pressed state,
         * each read independently, so either may be null.
         */
        public String getTextColorPressed() {
            return mTextColorPressed;
        }

        public void setTextColorPressed(String textColorPressed) {
            mTextColorPressed = textColorPressed;
        }

        public String getBackground() {
            return mBackground;
        }

        public void setBackground(String background) {
            mBackground = background;
        }

        /**
         * Pressed counterpart of getBackground, read from background_pressed.
         */
        public String getBackgroundPressed() {
            return mBackgroundPressed;
        }

        public void setBackgroundPressed(String backgroundPressed) {
            mBackgroundPressed = backgroundPressed;
        }

        /**
         * False when the is_image_style key is missing, the boolean default.
         */
        public boolean isImageStyle() {
            return isImageStyle;
        }

        public void setImageStyle(boolean imageStyle) {
            isImageStyle = imageStyle;
        }

        /**
         * Image for the start button under image style; the four getters below follow the same
         * pattern for continue, play again, store and share.
         */
        public String getImgStart() {
            return mImgStart;
        }

        public void setImgStart(String imgStart) {
            mImgStart = imgStart;
        }

        public String getImgContinue() {
            return mImgContinue;
        }

        public void setImgContinue(String imgContinue) {
            mImgContinue = imgContinue;
        }

        public String getImgPlayAgain() {
            return mImgPlayAgain;
        }

        public void setImgPlayAgain(String imgPlayAgain) {
            mImgPlayAgain = imgPlayAgain;
        }

        public String getImgStore() {
            return mImgStore;
        }

        public void setImgStore(String imgStore) {
            mImgStore = imgStore;
        }

        public String getImgShare() {
            return mImgShare;
        }

        public void setImgShare(String imgShare) {
            mImgShare = imgShare;
        }
    }
}
