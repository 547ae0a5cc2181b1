package com.dorralia.tgengine.modules.timeline.model.pojo;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;

/**
 * Invisible timeline entry of a monitor scene; it keeps only the scene to go to next.
 */
public class TimelineMonitorItem extends TimelineItem {
    private String mNextSceneId;

    private TimelineMonitorItem(String nextSceneId) {
        super(TimelineItemStyle.Monitor);
        this.mNextSceneId = nextSceneId;
    }

    public static TimelineMonitorItem get(String nextSceneId) {
        return new TimelineMonitorItem(nextSceneId);
    }

    public String getNextSceneId() {
        return mNextSceneId;
    }
}
