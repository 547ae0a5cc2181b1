/*
 * Builds a timeline entry for a user input prompt. get() copies the tips, the next scene ID and
 * the action out of the InputModel, so later reassignments in that model don't reach the item. The
 * model must not be null, because get() calls it directly. Unlike the other item factories, get()
 * leaves backslash-n sequences in the content as they are.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.InputModel;

public class TimelineInputItem extends TimelineItem {
    private boolean mUserDidInput = false;
    private boolean isFocus;
    private String mAction = null;
    private String mBelongToSceneID = "";
    private String mNextSceneID = "";
    private String mTips;

    private TimelineInputItem() {
        super(TimelineItemStyle.Input);
    }

    public static TimelineInputItem get(boolean userDidInput, String content, InputModel model, String belongToSceneID) {
        TimelineInputItem item = new TimelineInputItem();
        item.mUserDidInput = userDidInput;
        item.setContent(content);
        item.mTips = model.getTips();
        item.mNextSceneID = model.getNextSceneID();
        item.mAction = model.getAction();
        item.mBelongToSceneID = belongToSceneID;
        return item;
    }

    /**
     * Marks the prompt as answered and replaces the content with the typed text, which still goes
     * through the base setContent parsing.
     */
    public void userDidInput(String input) {
        this.mUserDidInput = true;
        this.setContent(input);
    }

    public String getAction() {
        return mAction;
    }

    public String getBelongToSceneID() {
        return mBelongToSceneID;
    }

    public String getNextSceneID() {
        return mNextSceneID;
    }

    public String getTips() {
        return mTips;
    }

    public boolean isUserDidInput() {
        return this.mUserDidInput;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

}
