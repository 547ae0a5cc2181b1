/*
 * Base class holding the style, ID and content text shared by timeline entries. Each new item gets
 * a fresh ID from UUIDHelper, and its content starts null.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo;

import com.dorralia.tgengine.modules.timeline.model.helper.TimelineContentHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.util.UUIDHelper;

public class TimelineItem {

    private String mObjectID; // UUID

    private TimelineItemStyle mStyle; // 标识该条目的款式
    private String            mContent; // 该条目的内容

    public TimelineItem(TimelineItemStyle style) {
        this.mStyle = style;
        this.mObjectID = UUIDHelper.generateUUID();
        this.mContent = null;
    }

    public String getObjectID() {
        return mObjectID;
    }

    public void setObjectID(String objectID) {
        this.mObjectID = objectID;
    }

    public TimelineItemStyle getStyle() {
        return this.mStyle;
    }

    public void setStyle(TimelineItemStyle style) {
        this.mStyle = style;
    }

    public String getContent() {
        return this.mContent;
    }

    /**
     * Stores what TimelineContentHelper.parse returns, not the raw argument, so getContent() may
     * differ from the value passed in.
     */
    public void setContent(String content) {
        this.mContent = TimelineContentHelper.parse(content);
    }

}
