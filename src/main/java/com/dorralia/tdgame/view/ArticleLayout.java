/*
 * A RelativeLayout that always measures itself square. onMeasure replaces the height spec with an
 * EXACTLY spec equal to the width spec's size, so the children are laid out in a box as tall as it
 * is wide.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ArticleLayout extends RelativeLayout {

    public ArticleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleLayout(Context context) {
        super(context);
    }

    public ArticleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width spec of size 1080 gives a height spec of EXACTLY 1080. The parent's
        // height spec is discarded, whatever its mode.
        int height = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec,height);
    }

}
