/*
 * Top-level skin description that Gson builds from one JSON object. It holds a style type string
 * plus nested skins for the main screen, options, text input, animation, dialogs, ending, sleep
 * and cover. getType normalises the type on read: any value outside the six known style names
 * becomes the Chinese style, which is stored back in the field. The nested skins are left as read,
 * so each one is null whenever its key is missing.
 */
package com.dorralia.tgengine.vendor.model.config;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class SkinConfig extends BaseSkin {
    /**
     * 自定义皮肤
     */
    public static final String CUSTOM_STYLE = "custom";

    /**
     * 中国风皮肤
     */
    public static final String CHINESE_STYLE = "chinese";

    /**
     * 卡通风格皮肤
     */
    public static final String CARTOON_STYLE = "cartoon";

    /**
     * 怪谈皮肤
     */
    public static final String STRANGE_STYLE = "strange";

    /**
     * A style name counts as known only because getType lists it; adding a style needs both a
     * constant here and a check in getType, or getType turns it into chinese.
     */
    public static final String THEDREAM_STYLE = "thedream";

    public static final String LIFELINE_STYLE = "lifeline";


    /**
     * 皮肤样式类型
     */
    @SerializedName("type")
    private String mType;

    /**
     * 主界面背景皮肤
     */
    @SerializedName("main_skin")
    private MainSkin mMainSkin;

    /**
     * 选项皮肤
     * 可为空
     */
    @SerializedName("option_skin")
    private OptionSkin mOptionSkin;

    /**
     * 文字输入皮肤
     * 可为空
     */
    @SerializedName("input_skin")
    private InputSkin mInputSkin;

    /**
     * 动画皮肤
     * 可为空
     */
    @SerializedName("animate_skin")
    private AnimateSkin mAnimateSkin;


    /**
     * 对话框样式
     * 可为空
     */
    @SerializedName("dialog_skin")
    private DialogSkin mDialogSkin;


    /**
     * 结局界面皮肤
     * 可为空
     */
    @SerializedName("ending_skin")
    private EndingSkin mEndingSkin;

    @SerializedName("sleep_skin")
    private SleepSkin mSleepSkin;

    /**
     * 游戏封面皮肤
     */
    @SerializedName("cover_skin")
    private GameCoverSkin mCoverSkin;

    /**
     * 未知的类型按中国风处理
     */
    public String getType() {
        // Each equals call is made on the constant, so a null mType reaches the fallback instead
        // of throwing. Example: Cartoon with a capital C matches none of the lowercase constants
        // and becomes chinese.
        if (!CUSTOM_STYLE.equals(mType)
                && !CHINESE_STYLE.equals(mType)
                && !CARTOON_STYLE.equals(mType)
                && !STRANGE_STYLE.equals(mType)
                && !THEDREAM_STYLE.equals(mType)
                && !LIFELINE_STYLE.equals(mType)) {
            // The fallback is written into the field, so after the first call the original value
            // is gone. Later reads return chinese until setType changes it.
            mType = CHINESE_STYLE;
        }
        return mType;
    }

    /**
     * Stores the value unchecked; it is validated only later, in getType.
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * 动画皮肤
     */
    @Nullable
    public AnimateSkin getAnimateSkin() {
        return mAnimateSkin;
    }

    public void setAnimateSkin(AnimateSkin animateSkin) {
        mAnimateSkin = animateSkin;
    }


    /**
     * 对话框样式
     */
    @Nullable
    public DialogSkin getDialogSkin() {
        return mDialogSkin;
    }

    public void setDialogSkin(DialogSkin dialogSkin) {
        mDialogSkin = dialogSkin;
    }

    /**
     * 结局界面皮肤
     */
    @Nullable
    public EndingSkin getEndingSkin() {
        return mEndingSkin;
    }

    public void setEndingSkin(EndingSkin endingSkin) {
        mEndingSkin = endingSkin;
    }

    /**
     * 文字输入皮肤
     */
    @Nullable
    public InputSkin getInputSkin() {
        return mInputSkin;
    }

    public void setInputSkin(InputSkin inputSkin) {
        mInputSkin = inputSkin;
    }

    /**
     * 主界面背景皮肤
     */
    @Nullable
    public MainSkin getMainSkin() {
        return mMainSkin;
    }

    public void setMainSkin(MainSkin mainSkin) {
        mMainSkin = mainSkin;
    }

    /**
     * 选项皮肤
     */
    @Nullable
    public OptionSkin getOptionSkin() {
        return mOptionSkin;
    }

    public void setOptionSkin(OptionSkin optionSkin) {
        mOptionSkin = optionSkin;
    }

    @Nullable
    public SleepSkin getSleepSkin() {
        return mSleepSkin;
    }

    public void setSleepSkin(SleepSkin sleepSkin) {
        mSleepSkin = sleepSkin;
    }

    /**
     * Returns null when cover_skin is absent from the JSON, like the other nested skins.
     */
    public GameCoverSkin getCoverSkin() {
        return mCoverSkin;
    }

    public void setCoverSkin(GameCoverSkin coverSkin) {
        mCoverSkin = coverSkin;
    }
}
