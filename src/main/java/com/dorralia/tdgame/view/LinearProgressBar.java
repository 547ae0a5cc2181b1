/*
 * A horizontal progress bar drawn as two rounded shapes: a full-width background and a fill whose
 * width is the bar width times a value from 0 to 1. Colors and the starting value are read from
 * XML attributes once, at construction, and turned into three fill paints. After that only the
 * value and the active flag change. Each of those changes requests a redraw. onDraw reuses two
 * lazily created RectF objects instead of allocating new ones on every frame.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorralia.tdgame.R;

public class LinearProgressBar extends View {

    /**
     * Fallback colors, used when the matching XML attribute is missing.
     */
    private final int DEFAULT_BACKGROUND = 0xffe7eff2;
    private final int DEFAULT_ACTIVE_INDICATOR_COLOR = 0xff98bded;
    private final int DEFAULT_UNACTIVE_INDICATOR_COLOR = 0xffbbc8ce;

    private int mBackground = 0xffe7eff2;
    private int mActiveIndicatorColor = 0xff98bded;
    private int mUnActiveIndicatorColor = 0xffbbc8ce;


    /**
     * the value range is 0~1
     */
    private float mValue;

    private RectF mBackgroundRectF;
    private RectF mIndicatedRectF;

    private Paint mActivePaint;
    private Paint mUnActivePaint;
    private Paint mBackgroundPaint;

    private boolean isActive = false;

    public LinearProgressBar(Context context) {
        this(context, null);
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            // With null attrs, each getColor and getFloat call returns its default.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearProgressBar);
            // styleable indices: background, active color, unactive color, value
            mBackground = typedArray.getColor(0, DEFAULT_BACKGROUND);
            mActiveIndicatorColor = typedArray.getColor(1, DEFAULT_ACTIVE_INDICATOR_COLOR);
            mUnActiveIndicatorColor = typedArray.getColor(2, DEFAULT_UNACTIVE_INDICATOR_COLOR);
            mValue = typedArray.getFloat(3, 0);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        {
            // The paints are built from the colors read just above. No method in this class
            // changes them later, so the colors are fixed once the view is constructed.
            mActivePaint = new Paint();
            mActivePaint.setAntiAlias(true);
            mActivePaint.setStyle(Paint.Style.FILL);
            mActivePaint.setColor(mActiveIndicatorColor);
        }
        {
            mUnActivePaint = new Paint();
            mUnActivePaint.setAntiAlias(true);
            mUnActivePaint.setStyle(Paint.Style.FILL);
            mUnActivePaint.setColor(mUnActiveIndicatorColor);
        }
        {
            mBackgroundPaint = new Paint();
            mBackgroundPaint.setAntiAlias(true);
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mBackgroundPaint.setColor(mBackground);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        {
            RectF rectF = getBackgroundRectF();
            rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // A corner radius of half the height gives fully rounded ends; for example, a
            // 20px-tall bar uses a radius of 10.
            canvas.drawRoundRect(rectF, getMeasuredHeight() / 2f, getMeasuredHeight() / 2f, mBackgroundPaint);
        }
        {
            RectF rectF = getIndicatedRectF();
            // The fill width scales with mValue; for example, a 200px-wide bar at 0.25 is filled
            // to 50px.
            rectF.set(0, 0, getMeasuredWidth() * mValue, getMeasuredHeight());
            // isActive only chooses which paint the fill uses; the background paint never changes.
            canvas.drawRoundRect(rectF, getMeasuredHeight() / 2f, getMeasuredHeight() / 2f, isActive ? mActivePaint : mUnActivePaint);
        }
    }

    /**
     * @param value range is 0 to 1
     */
    public void setValue(float value) {
        // Out-of-range input is clamped rather than rejected: -0.2 becomes 0, and 1.5 becomes 1.
        if (value < 0) {
            value = 0;
        }

        if (value > 1) {
            value = 1;
        }

        mValue = value;
        // postInvalidate schedules the redraw on the UI thread, so this may also be called from
        // other threads.
        postInvalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setActive(boolean active) {
        isActive = active;
        postInvalidate();
    }

    /**
     * The rectangle is created on first use and reset on each draw, which avoids allocating during
     * onDraw.
     */
    public RectF getBackgroundRectF() {
        if (mBackgroundRectF == null) {
            mBackgroundRectF = new RectF();
        }
        return mBackgroundRectF;
    }

    public RectF getIndicatedRectF() {
        if (mIndicatedRectF == null) {
            mIndicatedRectF = new RectF();
        }
        return mIndicatedRectF;
    }
}
