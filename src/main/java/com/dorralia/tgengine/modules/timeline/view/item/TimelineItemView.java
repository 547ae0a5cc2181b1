/*
 * Abstract base for timeline row views. Every constructor ends in the three-argument one, which
 * hands the context and attributes to the subclass's init so each row builds its own children
 * there. prepareForReuse lets a recycled row be reset before it is configured again.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @程序功能 时间线子项View基类
 */
public abstract class TimelineItemView extends LinearLayout {
    /**
     * 时间线子项View默认高度：44dp
     */
    public static final int TIME_LINE_ITEM_VIEW_DEFAULT_HEIGHT = 44;

    public TimelineItemView(Context context) {
        this(context, null);
    }

    public TimelineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the base constructor, before the subclass's own field initializers, so
        // a field assigned in init must not have an initializer or that initializer would
        // overwrite it.
        init(context, attrs);
    }

    /**
     * 初始化方法.
     *
     * @param context 上下文环境
     * @param attrs   <code>AttributeSet</code>
     */
    protected abstract void init(Context context, AttributeSet attrs);

    /**
     * 重置状态,以备重用.
     */
    public abstract void prepareForReuse();

    /**
     * A null view is ignored. API 16 and above uses setBackground and older levels use
     * setBackgroundDrawable; a null drawable clears the background on both paths.
     */
    protected void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
