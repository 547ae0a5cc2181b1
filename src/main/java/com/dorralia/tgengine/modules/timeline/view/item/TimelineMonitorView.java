/*
 * Empty row with no children whose measure pass reports exactly zero height at whatever width the
 * parent gives, so it fills a slot in the timeline without taking visible space; init and
 * prepareForReuse have nothing to set up or reset.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @程序功能 辅助控件子项
 */
public class TimelineMonitorView extends TimelineItemView {

    public TimelineMonitorView(Context context) {
        super(context);
    }

    public TimelineMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void prepareForReuse() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
    }
}
