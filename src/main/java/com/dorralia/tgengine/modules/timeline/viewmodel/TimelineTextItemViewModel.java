/*
 * Adapts a timeline dialog item into text shown in one of two styles. The constructor copies the
 * content and fixes the style once, and every styling getter switches on that style to choose
 * which theme value to read. The Ending style uses the theme's ending content values and Normal
 * uses the dialog values, all read from the GameThemeManager singleton on each call.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.viewmodel.emuerator.TimelineTextItemStyle;
import com.dorralia.tgengine.vendor.model.helper.SceneHelper;

/**
 * The ViewModel of a timeline text item.
 */
public class TimelineTextItemViewModel implements BaseViewModel {


    private TimelineTextItemStyle mItemStyle;
    private String mContent;

    public TimelineTextItemViewModel(TimelineDialogItem pojo) {
        mContent = pojo.getContent();

        // Ending when the item has no scene, or its scene id or next scene id is an ending id; the
        // null check comes first so getObjectID is never called on a null scene. For example, a
        // normal scene whose next scene id is an ending id gives Ending.
        mItemStyle = (pojo.getScene() == null
                || SceneHelper.isEndingSceneID(pojo.getScene().getObjectID())
                || SceneHelper.isEndingSceneID(pojo.getNextSceneID()))
                ? TimelineTextItemStyle.Ending : TimelineTextItemStyle.Normal;
    }

    public String getContent() {
        return mContent;
    }

    public Drawable getBackgroundDrawable() {
        switch (mItemStyle) {
            case Normal:
                return GameThemeManager.getInstance().getDialogBoxDrawable();
            case Ending:
                return GameThemeManager.getInstance().getEndingContentDrawable();
            // Only reached for a style other than Normal or Ending, in which case no background
            // drawable is returned.
            default:
                return null;
        }
    }

    public int getTextSize() {
        switch (mItemStyle) {
            case Ending:
                return GameThemeManager.getInstance().getEndingContentTextSize();
            // Normal and any other style fall back to the dialog text size.
            default:
                return GameThemeManager.getInstance().getDialogTextSize();
        }
    }

    public int getTextColor() {
        switch (mItemStyle) {
            case Ending:
                return GameThemeManager.getInstance().getEndingContentTextColor();
            default:
                return GameThemeManager.getInstance().getDialogTextColor();
        }
    }
}
