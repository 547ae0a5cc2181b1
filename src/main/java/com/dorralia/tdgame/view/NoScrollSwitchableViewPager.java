/*
 * A full-height pager whose swipe paging can be switched on or off. While the flag is off (the
 * default) it neither handles nor intercepts touches, so swipes never change the page and taps
 * still reach its children.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollSwitchableViewPager extends MatchParentHeightViewPager {

    public NoScrollSwitchableViewPager(Context context) {
        super(context);
    }

    public NoScrollSwitchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以进行左右滑动切页
     * <p>
     * 默认不可以进行滑动
     */
    private boolean isCanScroll = false;

    /**
     * 设置是否可以进行左右滑动切页
     *
     * @param isCanScroll true代表可以，false代表不可以
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so it passes back to the parent views.
        return isCanScroll ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets the child pages keep receiving their own touches while swiping is
        // off.
        return isCanScroll ? super.onInterceptTouchEvent(event) : false;
    }
}
