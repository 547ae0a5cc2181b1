/*
 * Adapts a timeline header item. The constructor copies its content and reads the theme of the
 * running game once, using Unknown when no game model is running. No background drawable is
 * supplied.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineHeaderItem;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;

/**
 * The ViewModel of a timeline title item.
 */
public class TimelineTitleItemViewModel implements BaseViewModel {

    private String mContent;
    private GameTheme mTheme;

    public TimelineTitleItemViewModel(TimelineHeaderItem pojo) {
        mContent = pojo.getContent();
        GameModel gameModel = GameLauncher.getInstance().getRunningGameModel();
        // Captured once at construction, so a later change of the running game does not change
        // this value.
        mTheme = (gameModel == null) ? GameTheme.Unknown : gameModel.getTheme();
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Always null, so this model never supplies a background.
     */
    public Drawable getBackgroundDrawable() {
        return null;
    }
}
