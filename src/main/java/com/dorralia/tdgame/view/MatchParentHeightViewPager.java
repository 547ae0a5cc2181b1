/*
 * Turns any incoming height spec into EXACTLY with the same size, so the pager takes the full
 * offered height even when declared wrap_content.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MatchParentHeightViewPager extends ViewPager {
    public MatchParentHeightViewPager(Context context) {
        super(context);
    }

    public MatchParentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, AT_MOST 1000 becomes EXACTLY 1000, while an UNSPECIFIED spec of size 0
        // gives a height of 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
