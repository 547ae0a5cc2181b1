package com.dorralia.tgengine.modules.timeline.model.pojo;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;

/**
 * Timeline entry for the title at the head of a story.
 */
public class TimelineHeaderItem extends TimelineItem {

    private TimelineHeaderItem() {
        super(TimelineItemStyle.Header);
    }
}
