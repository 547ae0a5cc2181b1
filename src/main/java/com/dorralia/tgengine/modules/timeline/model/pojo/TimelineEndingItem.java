package com.dorralia.tgengine.modules.timeline.model.pojo;

import android.text.TextUtils;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

/**
 * Timeline entry that shows the ending: a title above the ending text of a scene.
 */
public class TimelineEndingItem extends TimelineDialogItem {
    private String mTitle;

    private TimelineEndingItem(SceneModel scene, String title, String content, int dialogIndexOfScenario) {
        super(TimelineItemStyle.Ending, scene, content, dialogIndexOfScenario);
        this.mTitle = title;
    }

    /**
     * Literal backslash-n pairs become real newlines, as for dialog items.
     */
    public static TimelineEndingItem get(SceneModel scene, String title, String content, int dialogIndexOfScenario) {
        String filledContent = content;
        if (!TextUtils.isEmpty(filledContent)) {
            filledContent = filledContent.replace("\\n", "\n");
        }
        return new TimelineEndingItem(scene, title, filledContent, dialogIndexOfScenario);
    }

    public String getTitle() {
        return mTitle;
    }
}
