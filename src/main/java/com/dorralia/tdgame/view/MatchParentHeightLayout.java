/*
 * Ignores the height spec it receives and measures itself at exactly its parent's measured height,
 * while width is measured as usual.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MatchParentHeightLayout extends RelativeLayout {
    public MatchParentHeightLayout(Context context) {
        super(context);
    }

    public MatchParentHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MatchParentHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the parent's measured height as it stands while this view is measured, which is 0
        // before the parent's first measure; the cast requires the parent to be a ViewGroup.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getMeasuredHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
