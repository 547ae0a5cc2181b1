/*
 * Adapts a timeline ending item into a header part and a content part. The constructor copies the
 * title and content text once. Backgrounds, sizes and colours are read from the GameThemeManager
 * singleton on every call: the header getters use the theme's top ending values and the content
 * getters the bottom ones.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineEndingItem;

/**
 * The ViewModel of a timeline ending item.
 */
public class TimelineEndingItemViewModel implements BaseViewModel {

    private String mTitle;
    private String mContent;

    public TimelineEndingItemViewModel(TimelineEndingItem pojo) {
        mTitle = pojo.getTitle();
        mContent = pojo.getContent();
    }

    public String getContent() {
        return mContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getHeaderBackground() {
        return GameThemeManager.getInstance().getEndingHeaderTopDrawable();
    }

    public Drawable getContentBackground() {
        return GameThemeManager.getInstance().getEndingHeaderBottomDrawable();
    }

    /**
     * Returns a float, while getContentTextSize returns an int, so callers handle the two sizes as
     * different types.
     */
    public float getHeaderTextSize() {
        return GameThemeManager.getInstance().getEndingHeaderTopTextSize();
    }

    public int getContentTextSize() {
        return GameThemeManager.getInstance().getEndingHeaderBottomTextSize();
    }

    public int getHeaderTextColor() {
        return GameThemeManager.getInstance().getEndingHeaderTopTextColor();
    }

    public int getContentTextColor() {
        return GameThemeManager.getInstance().getEndingHeaderBottomTextColor();
    }
}
