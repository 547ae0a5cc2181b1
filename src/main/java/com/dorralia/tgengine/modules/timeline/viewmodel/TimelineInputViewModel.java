/*
 * Adapts a timeline input item. The constructor copies the tip text and the content and enables
 * input only while the item records that the user has not yet entered anything. Colours and text
 * sizes for the input and for its tip come from the GameThemeManager singleton on each call.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;

/**
 * The ViewModel of a timeline input item.
 */
public class TimelineInputViewModel implements BaseViewModel {

    /**
     * The initial values here are always overwritten by the constructor.
     */
    private boolean isEnableInput = false;
    private String mTips = null;
    private String mInputContent = null;

    public TimelineInputViewModel(TimelineInputItem pojo) {
        // Inverts the item's flag: an item the user already filled in gives false, so its input is
        // shown as disabled.
        isEnableInput = !pojo.isUserDidInput();
        mTips = pojo.getTips();
        mInputContent = pojo.getContent();
    }

    public boolean isEnableInput() {
        return isEnableInput;
    }

    public String getInputContent() {
        return mInputContent;
    }

    public String getTips() {
        return mTips;
    }

    public Drawable getBackgroundDrawable() {
        return GameThemeManager.getInstance().getInputBGDrawable();
    }

    public int getTextColor() {
        return GameThemeManager.getInstance().getInputTextColor();
    }

    public int getTextSize() {
        return GameThemeManager.getInstance().getInputTextSize();
    }

    public int getTipsTextSize() {
        return GameThemeManager.getInstance().getInputTipsTextSize();
    }

    public int getTipsTextColor() {
        return GameThemeManager.getInstance().getInputTipsTextColor();
    }
}
