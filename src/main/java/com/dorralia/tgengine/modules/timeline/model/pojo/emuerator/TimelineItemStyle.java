package com.dorralia.tgengine.modules.timeline.model.pojo.emuerator;

/**
 * Styles of timeline items. The code of each constant is its ordinal, which
 * TimelineItenStyleSerializer stores in saved timelines, so keep the order.
 */
public enum TimelineItemStyle {

    Unknown(0),
    Header(1),
    Dialog(2),
    Input(3),
    Options(4),
    Loading(5),
    Animating(6),
    Sleeping(7),
    Ending(8),
    Monitor(9);

    private int value = 0;

    private TimelineItemStyle(int value) {
        this.value = value;
    }

    /**
     * Maps an int code back to its constant; unknown codes give Unknown.
     */
    public static TimelineItemStyle valueOf(int value) {
        for (TimelineItemStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return Unknown;
    }

    public int value() {
        return this.value;
    }
}
