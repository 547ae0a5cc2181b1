/*
 * Adapts a timeline sleeping item. The constructor copies its content text, and the background,
 * text size and text colour are read from the GameThemeManager singleton on each call.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;

/**
 * The ViewModel of a timeline sleeping item.
 */
public class TimelineSleepingItemViewModel implements BaseViewModel {

    private String mContent;

    public TimelineSleepingItemViewModel(TimelineSleepingItem pojo) {
        mContent = pojo.getContent();
    }

    public String getContent() {
        return mContent;
    }

    public Drawable getBackgroundDrawable() {
        return GameThemeManager.getInstance().getSleepingDrawable();
    }

    public int getTextSize() {
        return GameThemeManager.getInstance().getSleepingTextSize();
    }

    public int getTextColor() {
        return GameThemeManager.getInstance().getSleepingTextColor();
    }
}
