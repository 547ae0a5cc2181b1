package com.dorralia.tgengine.modules.timeline.model.pojo;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;

/**
 * Timeline entry shown while the next item is on its way; it lasts a number of seconds.
 */
public class TimelineLoadingItem extends TimelineItem {
    private float mLoadingDurationInSec;

    private TimelineLoadingItem(float loadingDurationInSec) {
        super(TimelineItemStyle.Loading);
        this.mLoadingDurationInSec = loadingDurationInSec;
    }

    public static TimelineLoadingItem get(float loadingDurationInSec) {
        return new TimelineLoadingItem(loadingDurationInSec);
    }

    public float getLoadingDurationInSec() {
        return mLoadingDurationInSec;
    }
}
