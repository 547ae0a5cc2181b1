/*
 * Builds timeline entries for one line of dialog, holding the scene it came from and the line's
 * index in the scenario. get() swaps each literal backslash-n for a line break, and the content
 * then passes through the base setContent.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo;

import android.text.TextUtils;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

public class TimelineDialogItem extends TimelineItem {
    private SceneModel mScene = null;
    /**
     * Starts at -1, but both constructors overwrite it with the given index.
     */
    private int mDialogIndexOfScenario = -1;

    private TimelineDialogItem(SceneModel scene, String content, int dialogIndexOfScenario) {
        this(TimelineItemStyle.Dialog, scene, content, dialogIndexOfScenario);
    }

    protected TimelineDialogItem(TimelineItemStyle style, SceneModel scene, String content, int dialogIndexOfScenario) {
        super(style);
        this.mScene = scene;
        this.mDialogIndexOfScenario = dialogIndexOfScenario;
        this.setContent(content);
    }

    public static TimelineDialogItem get(SceneModel scene, String content, int dialogIndexOfScenario) {
        String filledContent = content;
        if (!TextUtils.isEmpty(filledContent)) {
            filledContent = filledContent.replace("\\n", "\n");
        }
        TimelineDialogItem item = new TimelineDialogItem(scene, filledContent, dialogIndexOfScenario);
        return item;
    }

    public SceneModel getScene() {
        return this.mScene;
    }

    public int getDialogIndexOfScenario() {
        return this.mDialogIndexOfScenario;
    }

    /**
     * Reads the next scene through the scene and then its scenario; if either is null it returns
     * an empty string.
     */
    public String getNextSceneID() {
        if (this.mScene != null && this.mScene.getScenario() != null) {
            return this.mScene.getScenario().getNextSceneID();
        }
        return "";
    }

}
