/*
 * Supplies themed colours, text sizes and drawables for the game's screens (main layer, sleep,
 * animation, dialog, ending, options, input and cover) from a skin configuration. Each skin
 * section comes through a getter that caches it, throws the cache away according to the test-theme
 * switch, and otherwise reads it from getSkinConfig. getSkinConfig prefers the launcher's runtime
 * config and falls back to a TestSkinProvider. Image names become asset paths
 * "theme/<type>/img/<name>" for built-in theme types and are used as given for custom themes, then
 * loaded through ResourceHelper. Per-state colours and images are combined into ColorStateList and
 * StateListDrawable objects for option and cover buttons.
 */
package com.dorralia.tgengine.manager;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.util.Analysis;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.SkinConfigRuntime;
import com.dorralia.tgengine.vendor.model.config.AnimateSkin;
import com.dorralia.tgengine.vendor.model.config.DialogSkin;
import com.dorralia.tgengine.vendor.model.config.EndingSkin;
import com.dorralia.tgengine.vendor.model.config.GameCoverSkin;
import com.dorralia.tgengine.vendor.model.config.InputSkin;
import com.dorralia.tgengine.vendor.model.config.MainSkin;
import com.dorralia.tgengine.vendor.model.config.OptionSkin;
import com.dorralia.tgengine.vendor.model.config.SkinConfig;
import com.dorralia.tgengine.vendor.model.config.SleepSkin;
import com.dorralia.tgengine.vendor.model.config.TestSkinProvider;

/**
 * One shared instance holds the cached skin sections and the test-theme settings. Cached sections
 * are cleared by resetSkinConfig or replaced by their own getters.
 */
public class GameThemeManager {
    /**
     * Created on the first fallback in getSkinConfig and reused for every later fallback.
     */
    private TestSkinProvider mTestSkinProvider;
    /**
     * While true, every section getter reloads its section on each call, and getSkinConfig ignores
     * the runtime config in favour of the test provider.
     */
    private boolean isTestThemeEnable = false;
    /**
     * Cached sections stay null until their getter first runs, and resetSkinConfig sets them back
     * to null. The next getter call then reloads from the current SkinConfig.
     */
    private GameCoverSkin mGameCoverSkin;
    private MainSkin mMainSkin;
    private SleepSkin mSleepSkin;
    private AnimateSkin mAnimateSkin;
    private DialogSkin mDialogSkin;
    private EndingSkin mEndingSkin;
    private OptionSkin mOptionSkin;
    private InputSkin mInputSkin;

    /**
     * Theme name handed to TestSkinProvider, but getSkinConfig reads it only while the test switch
     * is on.
     */
    private String mTestTheme;

    private GameThemeManager() {
    }

    /**
     * The JVM creates the instance once, when SingletonHolder is first initialised by this call.
     */
    public static synchronized GameThemeManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Has no visible effect until the test switch is on, and then applies from the next section
     * getter call.
     */
    public void setTestTheme(String mTestTheme) {
        this.mTestTheme = mTestTheme;
    }

    /**
     * 测试皮肤开关
     */
    public void setTestThemeEnable(boolean testThemeEnable) {
        // Clears nothing by itself. Each section getter checks this flag on its next call: it
        // drops its cache while testing is on, or drops a cached test section once testing is off.
        isTestThemeEnable = testThemeEnable;
    }

    /**
     * Makes every section getter reload on its next call, so a changed runtime skin config is
     * picked up. The test provider, the test theme name and the test switch are left as they are.
     */
    public void resetSkinConfig() {
        mGameCoverSkin = null;
        mMainSkin = null;
        mSleepSkin = null;
        mAnimateSkin = null;
        mDialogSkin = null;
        mEndingSkin = null;
        mOptionSkin = null;
        mInputSkin = null;
    }

    /***
     * 以下为MainSkin的配置项
     ***/
    @NonNull
    public MainSkin getMainSkin() {
        // Every section getter follows this pattern. With testing on, the cache is discarded so
        // the section is re-read on each call. With testing off, only a section marked earlier as
        // a test skin is discarded, so switching back from testing picks up the normal theme.
        if (isTestThemeEnable) {
            // 若要测试当前主题，则主题配置改为空，重新引用
            mMainSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mMainSkin != null && mMainSkin.isTestSkin()) {
                mMainSkin = null;
            }
        }
        // The section is loaded only when nothing valid is cached, so repeated calls with testing
        // off reuse one object.
        if (mMainSkin == null) {
            mMainSkin = getSkinConfig().getMainSkin();
        }
        // Stamps the cached object with the current switch, so a later call can tell whether it
        // came from the test theme. Example: testing on sets the flag true; after testing is
        // switched off, the next call sees isTestSkin() true and reloads.
        mMainSkin.setTestSkin(isTestThemeEnable);
        return mMainSkin;
    }

    public int getMainSkinBlendMode() {
        return getMainSkin().getBlendMode();
    }

    private String getMainLayerTopBackgroundImageName() {
        // Example: a built-in theme of type "chinese" with layer image "top.png" gives
        // "theme/chinese/img/top.png". For a custom theme the configured value passes through
        // unchanged. Every private *ImageName helper follows this rule.
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getMainSkin().getLayerTopImg()) : getMainSkin().getLayerTopImg();
    }

    @Nullable
    public Drawable getMainLayerTopBackgroundDrawable() {
        // The second argument tells ResourceHelper whether the name is a built-in asset path or a
        // custom-theme path. It must agree with the rule used to build the name.
        Drawable drawable = ResourceHelper.getDrawable(getMainLayerTopBackgroundImageName(), isBuildInResource());
        // A null load is returned as null. Otherwise the caller gets a new Drawable made from the
        // loaded one's constant state, not the instance ResourceHelper returned. The other section
        // drawable getters repeat this step.
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getMainLayerBottomBackgroundImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getMainSkin().getLayerBottomImg()) : getMainSkin().getLayerBottomImg();
    }

    @Nullable
    public Drawable getMainLayerBottomBackgroundDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getMainLayerBottomBackgroundImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getMainCornerTopLeftImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getMainSkin().getCornerTopLeftImg()) : getMainSkin().getCornerTopLeftImg();
    }

    @Nullable
    public Drawable getMainCornerTopLeftDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getMainCornerTopLeftImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getMainCornerTopRightImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getMainSkin().getCornerTopRightImg()) : getMainSkin().getCornerTopRightImg();
    }

    @Nullable
    public Drawable getMainCornerTopRightDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getMainCornerTopRightImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getMainCornerBottomLeftImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getMainSkin().getCornerBottomLeftImg()) : getMainSkin().getCornerBottomLeftImg();
    }

    @Nullable
    public Drawable getMainCornerBottomLeftDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getMainCornerBottomLeftImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getMainCornerBottomRightImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getMainSkin().getCornerBottomRightImg()) : getMainSkin().getCornerBottomRightImg();
    }

    @Nullable
    public Drawable getMainCornerBottomRightDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getMainCornerBottomRightImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    /***
     * 以下为SleepSkin的配置项
     ***/
    @NonNull
    public SleepSkin getSleepSkin() {
        // Same cache rule as getMainSkin.
        if (isTestThemeEnable) {
            mSleepSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mSleepSkin != null && mSleepSkin.isTestSkin()) {
                mSleepSkin = null;
            }
        }

        if (mSleepSkin == null) {
            mSleepSkin = getSkinConfig().getSleepSkin();
        }
        mSleepSkin.setTestSkin(isTestThemeEnable);
        return mSleepSkin;
    }

    public int getSleepingTextColor() {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown colour string. The configured text colour must
        // therefore be in a form it accepts.
        return Color.parseColor(getSleepSkin().getTextColor());
    }

    public int getSleepingTextSize() {
        // The raw configured value; no unit conversion is applied here.
        return getSleepSkin().getTextSize();
    }

    private String getSleepingImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getSleepSkin().getBackgroundImg()) : getSleepSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getSleepingDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getSleepingImageName(), isBuildInResource());
        // Same null pass-through and constant-state copy as the main-layer drawables.
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    /***
     * 以下为AnimateSkin的配置项
     ***/
    @NonNull
    public AnimateSkin getAnimateSkin() {
        if (isTestThemeEnable) {
            mAnimateSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mAnimateSkin != null && mAnimateSkin.isTestSkin()) {
                mAnimateSkin = null;
            }
        }
        if (mAnimateSkin == null) {
            // Loaded only when the cache is empty after the test-switch check above.
            mAnimateSkin = getSkinConfig().getAnimateSkin();
        }
        mAnimateSkin.setTestSkin(isTestThemeEnable);
        return mAnimateSkin;
    }

    public int getAnimateTextColor() {
        return Color.parseColor(getAnimateSkin().getTextColor());
    }

    public int getAnimateTextSize() {
        return getAnimateSkin().getTextSize();
    }

    private String getAnimateImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getAnimateSkin().getBackgroundImg()) : getAnimateSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getAnimatingDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getAnimateImageName(), isBuildInResource());
        // Loaded as a built-in asset or custom path depending on isBuildInResource, like the other
        // section images.
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    /***
     * 以下为DialogSkin的配置项
     ***/
    @NonNull
    public DialogSkin getDialogSkin() {
        if (isTestThemeEnable) {
            mDialogSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mDialogSkin != null && mDialogSkin.isTestSkin()) {
                mDialogSkin = null;
            }
        }

        if (mDialogSkin == null) {
            // Loaded only when the cache is empty after the test-switch check above.
            mDialogSkin = getSkinConfig().getDialogSkin();
        }
        mDialogSkin.setTestSkin(isTestThemeEnable);
        return mDialogSkin;
    }

    public int getDialogTextColor() {
        return Color.parseColor(getDialogSkin().getTextColor());
    }

    public int getDialogTextSize() {
        return getDialogSkin().getTextSize();
    }

    private String getDialogBoxImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getDialogSkin().getBackgroundImg()) : getDialogSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getDialogBoxDrawable() {
        // The timing covers only the ResourceHelper load and name building, not the copy below. It
        // is reported through Analysis under this method's name.
        long startTime = System.currentTimeMillis();
        Drawable drawable = ResourceHelper.getDrawable(getDialogBoxImageName(), isBuildInResource());
        Analysis.logTimeConsumed("GameThemeManager#getDialogBoxDrawable()", startTime);
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    /***
     * 以下为EndingSkin的配置项
     ***/
    @NonNull
    public EndingSkin getEndingSkin() {
        if (isTestThemeEnable) {
            mEndingSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mEndingSkin != null && mEndingSkin.isTestSkin()) {
                mEndingSkin = null;
            }
        }
        if (mEndingSkin == null) {
            mEndingSkin = getSkinConfig().getEndingSkin();
        }
        mEndingSkin.setTestSkin(isTestThemeEnable);
        return mEndingSkin;
    }

    public int getEndingHeaderTopTextColor() {
        // The ending section has three sub-sections: header top, header bottom and content. Each
        // has its own colour, size and background, and every accessor goes through getEndingSkin,
        // so the cache rule applies on each call.
        return Color.parseColor(getEndingSkin().getHeaderTopSkin().getTextColor());
    }

    public int getEndingHeaderTopTextSize() {
        return getEndingSkin().getHeaderTopSkin().getTextSize();
    }

    public int getEndingHeaderBottomTextColor() {
        return Color.parseColor(getEndingSkin().getHeaderBottomSkin().getTextColor());
    }

    public int getEndingHeaderBottomTextSize() {
        return getEndingSkin().getHeaderBottomSkin().getTextSize();
    }

    public int getEndingContentTextColor() {
        return Color.parseColor(getEndingSkin().getContentSkin().getTextColor());
    }

    public int getEndingContentTextSize() {
        return getEndingSkin().getContentSkin().getTextSize();
    }

    private String getEndingHeaderTopImageName() {
        // Same path rule as the other image names, applied to the header-top sub-section's
        // background.
        return isBuildInResource() ? String
                .format("theme/%s/img/%s", getThemeStyle(), getEndingSkin().getHeaderTopSkin().getBackgroundImg()) :
                getEndingSkin().getHeaderTopSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getEndingHeaderTopDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getEndingHeaderTopImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getEndingHeaderBottomImageName() {
        return isBuildInResource() ? String
                .format("theme/%s/img/%s", getThemeStyle(), getEndingSkin().getHeaderBottomSkin().getBackgroundImg()) :
                getEndingSkin().getHeaderBottomSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getEndingHeaderBottomDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getEndingHeaderBottomImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getEndingContentImageName() {
        return isBuildInResource() ? String
                .format("theme/%s/img/%s", getThemeStyle(), getEndingSkin().getContentSkin().getBackgroundImg()) :
                getEndingSkin().getContentSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getEndingContentDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getEndingContentImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    /***
     * 以下为OptionSkin的配置项
     ***/

    @NonNull
    public OptionSkin getOptionSkin() {
        if (isTestThemeEnable) {
            mOptionSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mOptionSkin != null && mOptionSkin.isTestSkin()) {
                mOptionSkin = null;
            }
        }
        if (mOptionSkin == null) {
            // Loaded only when the cache is empty after the test-switch check above.
            mOptionSkin = getSkinConfig().getOptionSkin();
        }
        mOptionSkin.setTestSkin(isTestThemeEnable);
        return mOptionSkin;
    }

    /**
     * The four option colours are private and are exposed only combined in
     * getOptionTextColorState.
     */
    private int getOptionTextColorDefault() {
        return Color.parseColor(getOptionSkin().getTextColor());
    }

    private int getOptionTextColorHighlight() {
        return Color.parseColor(getOptionSkin().getTextColorHighlight());
    }

    private int getOptionTextColorDisable() {
        return Color.parseColor(getOptionSkin().getTextColorDisable());
    }

    private int getOptionTextColorSelected() {
        return Color.parseColor(getOptionSkin().getTextColorSelected());
    }

    public int getOptionTextSize() {
        return getOptionSkin().getTextSize();
    }

    public ColorStateList getOptionTextColorState() {
        // ColorStateList uses the first row that matches the view's state, so the empty row must
        // stay last as the catch-all. Example: an enabled, pressed option gets the selected
        // colour. An enabled option that is not pressed fails the next two rows, which need a
        // disabled state, and falls through to the default colour.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected},
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected},
                new int[]{}};

        // Colours pair with the state rows by index, so both arrays must keep the same length and
        // order.
        int[] colors = new int[]{
                getOptionTextColorSelected(), // state_enabled & state_pressed
                getOptionTextColorHighlight(), // state_disabled & state_selected
                getOptionTextColorDisable(), // state_disabled & state_not_selected
                getOptionTextColorDefault(), // default
        };

        return new ColorStateList(states, colors);
    }

    private String getOptionDefaultImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getOptionSkin().getDefaultImg()) : getOptionSkin().getDefaultImg();
    }

    @Nullable
    public Drawable getOptionDefaultDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getOptionDefaultImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getOptionSelectedImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getOptionSkin().getSelectedImg()) : getOptionSkin().getSelectedImg();
    }

    @Nullable
    public Drawable getOptionSelectedDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getOptionSelectedImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getOptionHighlightImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getOptionSkin().getHighlightImg()) : getOptionSkin().getHighlightImg();
    }

    @Nullable
    public Drawable getOptionHighlightDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getOptionHighlightImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    private String getOptionDisableImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getOptionSkin().getDisableImg()) : getOptionSkin().getDisableImg();
    }

    @Nullable
    public Drawable getOptionDisableDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getOptionDisableImageName(), isBuildInResource());
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }

    @Nullable
    public Drawable getOptionDrawable() {
        // Stays null when no option image could be loaded.
        Drawable drawable = null;

        Drawable drawableDefault = getOptionDefaultDrawable();
        Drawable drawableSelected = getOptionSelectedDrawable();
        Drawable drawableHighlight = getOptionHighlightDrawable();
        Drawable drawableDisable = getOptionDisableDrawable();
        // A StateListDrawable is built only when at least one non-default image loaded. With only
        // the default image the result is a plain copy of it, and with no images the method
        // returns null.
        if (drawableSelected != null || drawableHighlight != null || drawableDisable != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // Entries go in the same order as the text colour rows, because StateListDrawable also
            // uses the first matching entry. Each image, already a copy from its getter, is copied
            // again for the list.
            if (drawableSelected != null) {
                // pressed
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, drawableSelected.getConstantState().newDrawable());
            }
            if (drawableHighlight != null) {
                // selected
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected}, drawableHighlight.getConstantState().newDrawable());
            }
            // These specific entries must come before the empty catch-all state added next. That
            // catch-all receives null when no default image loaded.
            if (drawableDisable != null) {
                // disable
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected}, drawableDisable.getConstantState().newDrawable());
            }
            // normal
            stateListDrawable.addState(new int[]{}, drawableDefault != null ? drawableDefault.getConstantState().newDrawable() : null);

            drawable = stateListDrawable;
        } else {
            if (drawableDefault != null) {
                // Only the default image exists, so it is returned as a further copy without
                // wrapping it in a state list.
                drawable = drawableDefault.getConstantState().newDrawable();
            }
        }

        return drawable;
    }

    /***
     * 以下为InputSkin的配置项
     ***/
    @NonNull
    public InputSkin getInputSkin() {
        if (isTestThemeEnable) {
            mInputSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mInputSkin != null && mInputSkin.isTestSkin()) {
                mInputSkin = null;
            }
        }
        if (mInputSkin == null) {
            // Loaded only when the cache is empty after the test-switch check above.
            mInputSkin = getSkinConfig().getInputSkin();
        }
        mInputSkin.setTestSkin(isTestThemeEnable);
        return mInputSkin;
    }

    public int getInputTextColor() {
        return Color.parseColor(getInputSkin().getTextColor());
    }

    public int getInputTextSize() {
        return getInputSkin().getTextSize();
    }

    public int getInputTipsTextColor() {
        // The tips text has its own colour and size, separate from the input text.
        return Color.parseColor(getInputSkin().getTipsTextColor());
    }

    public int getInputTipsTextSize() {
        return getInputSkin().getTipsTextSize();
    }

    private String getInputBackgroundImageName() {
        return isBuildInResource() ? String.format("theme/%s/img/%s", getThemeStyle(), getInputSkin().getBackgroundImg()) : getInputSkin().getBackgroundImg();
    }

    @Nullable
    public Drawable getInputBGDrawable() {
        Drawable drawable = ResourceHelper.getDrawable(getInputBackgroundImageName(), isBuildInResource());
        // Same null pass-through and copy as the other section drawables.
        return drawable == null ? null : drawable.getConstantState().newDrawable();
    }


    /***
     * 以下为GameCoverSkin的配置项
     ***/
    private GameCoverSkin getGameCoverSkin() {
        // Private: the cover section is read only through the cover helpers below, with the same
        // cache rule as the other sections.
        if (isTestThemeEnable) {
            mGameCoverSkin = null;
        } else {
            // 不需要测试当前主题，则重置为自定义的主题
            if (mGameCoverSkin != null && mGameCoverSkin.isTestSkin()) {
                mGameCoverSkin = null;
            }
        }
        if (mGameCoverSkin == null) {
            mGameCoverSkin = getSkinConfig().getCoverSkin();
        }
        mGameCoverSkin.setTestSkin(isTestThemeEnable);
        return mGameCoverSkin;
    }

    public Drawable getGameCoverBackgroundDrawable() {
        // Cover images ignore isBuildInResource. The value is first tried unchanged as a custom
        // path, and only a null result triggers the asset path. Example: "cover.jpg" with type
        // "chinese" tries "cover.jpg" and then "theme/chinese/img/cover.jpg". The result is
        // returned as loaded, without a constant-state copy.
        Drawable drawable = getDrawableFromSDCard(getGameCoverSkin().getBackground());
        if (drawable == null) {
            drawable = getDrawableFromAssets(getGameCoverSkin().getBackground());
        }
        return drawable;
    }

    public boolean isGameCoverImageButtonStyle() {
        // Only reports the configured flag; the image and text accessors below work whatever it
        // is.
        return getGameCoverSkin().getButtonSkin().isImageStyle();
    }

    public int getGameCoverButtonTextSize() {
        return getGameCoverSkin().getButtonSkin().getTextSize();
    }

    public int getGameCoverButtonTextColor() {
        return Color.parseColor(getGameCoverSkin().getButtonSkin().getTextColor());
    }

    public int getGameCoverButtonTextColorPressed() {
        return Color.parseColor(getGameCoverSkin().getButtonSkin().getTextColorPressed());
    }

    public ColorStateList getGameCoverButtonTextColorState() {
        // The two rows are mutually exclusive, not-pressed and pressed, so their order does not
        // decide which one matches.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed},};

        int[] colors = new int[]{
                getGameCoverButtonTextColor(), // normal
                getGameCoverButtonTextColorPressed(), // pressed
        };
        return new ColorStateList(states, colors);
    }

    public Drawable getGameCoverButtonStartDrawable() {
        // Same custom-path-then-assets order as the cover background.
        Drawable drawable = getDrawableFromSDCard(getGameCoverSkin().getButtonSkin().getImgStart());
        if (drawable == null) {
            drawable = getDrawableFromAssets(getGameCoverSkin().getButtonSkin().getImgStart());
        }
        return drawable;
    }

    public Drawable getGameCoverButtonContinueDrawable() {
        // The path is read once and used for both attempts; the methods above read it twice and
        // get the same value.
        String path = getGameCoverSkin().getButtonSkin().getImgContinue();

        Drawable drawable = getDrawableFromSDCard(path);
        if (drawable == null) {
            drawable = getDrawableFromAssets(path);
        }
        return drawable;
    }

    public Drawable getGameCoverButtonPlayAgainDrawable() {
        String path = getGameCoverSkin().getButtonSkin().getImgPlayAgain();

        Drawable drawable = getDrawableFromSDCard(path);
        if (drawable == null) {
            drawable = getDrawableFromAssets(path);
        }
        return drawable;
    }

    public Drawable getGameCoverButtonStoreDrawable() {
        String path = getGameCoverSkin().getButtonSkin().getImgStore();

        Drawable drawable = getDrawableFromSDCard(path);
        if (drawable == null) {
            drawable = getDrawableFromAssets(path);
        }
        return drawable;
    }

    public Drawable getGameCoverButtonShareDrawable() {
        String path = getGameCoverSkin().getButtonSkin().getImgShare();

        Drawable drawable = getDrawableFromSDCard(path);
        if (drawable == null) {
            drawable = getDrawableFromAssets(path);
        }
        return drawable;
    }

    private Drawable getGameCoverButtonBackgroundDrawableDefault() {
        // Default and pressed backgrounds are private and are combined only in
        // getGameOverButtonBackgroundDrawable.
        Drawable drawable = getDrawableFromSDCard(getGameCoverSkin().getButtonSkin().getBackground());
        if (drawable == null) {
            drawable = getDrawableFromAssets(getGameCoverSkin().getButtonSkin().getBackground());
        }
        return drawable;
    }

    private Drawable getGameCoverButtonBackgroundDrawablePressed() {
        Drawable drawable = getDrawableFromSDCard(getGameCoverSkin().getButtonSkin().getBackgroundPressed());
        if (drawable == null) {
            drawable = getDrawableFromAssets(getGameCoverSkin().getButtonSkin().getBackgroundPressed());
        }
        return drawable;
    }

    /**
     * When a pressed image exists, a two-entry state list is built: pressed first, then the
     * catch-all default, which may be null. Without a pressed image the result is a copy of the
     * default or null. The pressed image is added as loaded, while the default is copied.
     */
    public Drawable getGameOverButtonBackgroundDrawable() {
        Drawable drawable = null;

        Drawable drawableDefault = getGameCoverButtonBackgroundDrawableDefault();
        Drawable drawablePressed = getGameCoverButtonBackgroundDrawablePressed();
        if (drawablePressed != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // pressed
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
            // normal
            stateListDrawable.addState(new int[]{}, drawableDefault != null ? drawableDefault.getConstantState().newDrawable() : null);

            drawable = stateListDrawable;
        } else {
            if (drawableDefault != null) {
                drawable = drawableDefault.getConstantState().newDrawable();
            }
        }

        return drawable;
    }

    public boolean isGameCoverTitleImageStyle() {
        // Both style checks compare the string exactly. A missing title section, or any style
        // other than "image" or "text", makes both return false.
        return getGameCoverSkin().getTitleSkin() != null && "image".equals(getGameCoverSkin().getTitleSkin().getStyle());
    }

    public boolean isGameCoverTitleTextStyle() {
        return getGameCoverSkin().getTitleSkin() != null && "text".equals(getGameCoverSkin().getTitleSkin().getStyle());
    }

    public Drawable getGameCoverTitleImage() {
        // Unlike the other cover images, this loads from one source chosen by isBuildInResource,
        // with no fallback. The title section is dereferenced directly here, without the null
        // check used by the style methods.
        return getDrawable(getGameCoverSkin().getTitleSkin().getImage());
    }

    public int getGameCoverTitleTextSize() {
        return getGameCoverSkin().getTitleSkin().getTextSize();
    }

    public int getGameCoverTitleTextColor() {
        return Color.parseColor(getGameCoverSkin().getTitleSkin().getTextColor());
    }

    /***
     * 以下为通用配置项
     ***/

    /**
     * 获取当前主题是否由apk内置提供的
     */
    public boolean isBuildInResource() {
        SkinConfig skinConfig = getSkinConfig();
        // Example: type "chinese" gives true, while "custom", "" or null give false.
        // TextUtils.isEmpty covers both null and "".
        return !TextUtils.isEmpty(skinConfig.getType()) && !"custom".equals(skinConfig.getType());
    }

    public String getThemeStyle() {
        // Can be null or "custom". The image-name rules put it into a path only when
        // isBuildInResource is true, except for getDrawableFromAssets, which always does.
        return getSkinConfig().getType();
    }

    private String getImageName(String src) {
        // Uses the current theme's built-in flag to choose between the asset path and the raw
        // name.
        return getImageName(src, isBuildInResource());
    }

    private String getImageName(String src, boolean isBuildIn) {
        // Same naming rule as the inline *ImageName helpers above.
        return isBuildIn ? String.format("theme/%s/img/%s", getThemeStyle(), src) : src;
    }

    private Drawable getDrawable(String src) {
        // Picks exactly one source by theme kind. The cover methods instead try both sources in a
        // fixed order.
        return isBuildInResource() ? getDrawableFromAssets(src) : getDrawableFromSDCard(src);
    }

    /**
     * 从SDCard上面获取drawable
     */
    private Drawable getDrawableFromSDCard(String src) {
        // With isBuildIn false the name passes through unchanged, so src must already be a value
        // ResourceHelper resolves for custom themes.
        return ResourceHelper.getDrawable(getImageName(src, false), false);
    }

    /**
     * 从assets文件夹中获取drawable
     */
    private Drawable getDrawableFromAssets(String src) {
        // Always builds "theme/<type>/img/<src>" with the current type, even when the theme is
        // custom. The cover fallback relies on this.
        return ResourceHelper.getDrawable(getImageName(src, true), true);
    }

    @NonNull
    private SkinConfig getSkinConfig() {
        // Read on every call, so a new runtime config is seen here at once. Section getters still
        // keep their cached sections until reset, or until the test switch forces a reload.
        SkinConfigRuntime skinConfigRuntime = GameLauncher.getInstance().getSkinConfigRuntime();
        SkinConfig skinConfig;
        // There are three fallback cases: testing on, no runtime object, or a runtime without a
        // config. Example: testing off with no runtime asks the provider for "chinese". Testing on
        // asks for mTestTheme whatever the runtime holds.
        if (isTestThemeEnable || skinConfigRuntime == null || skinConfigRuntime.getSkinConfig() == null) {
            if (mTestSkinProvider == null) {
                mTestSkinProvider = new TestSkinProvider();
            }
            skinConfig = mTestSkinProvider.getSkinConfig(isTestThemeEnable ? mTestTheme : "chinese");
        } else {
            skinConfig = skinConfigRuntime.getSkinConfig();
        }
        return skinConfig;
    }

    private static class SingletonHolder {
        /**
         * Built once, when the holder class is first initialised through getInstance.
         */
        private static GameThemeManager sInstance = new GameThemeManager();
    }
}
