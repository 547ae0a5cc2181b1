/*
 * An ImageView that keeps a width-to-height ratio read from XML. In width-fixed mode the height is
 * derived from the offered width, and in height-fixed mode the width is derived from the height.
 * Without a positive ratio it measures like a plain ImageView.
 */
package com.dorralia.tdgame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorralia.tdgame.R;

public class RatioImageView extends ImageView {

    /**
     * Values that the fix-mode attribute read in init is compared against.
     */
    private static final int FIX_WIDTH = 1;
    private static final int FIX_HEIGHT = 2;

    private float mRatio;
    /**
     * Width-fixed unless the XML says otherwise.
     */
    private int mFIX = FIX_WIDTH;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        try {
            // attrs is null when built from code with one argument; the lookups then fall back to
            // the defaults, so the ratio is -1 and no ratio is applied.
            ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            // index 0: fix mode, index 1: ratio
            mFIX = ta.getInt(0, FIX_WIDTH);
            // The -1 default is not positive, which turns off ratio sizing in onMeasure.
            mRatio = ta.getFloat(1, -1);
        } finally {
            if (ta != null) {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                ta.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            // A mode other than the two constants leaves both specs unchanged.
            switch (mFIX) {
                case FIX_WIDTH:
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    // Height is width divided by the ratio, truncated: width 300 with ratio 1.5
                    // gives height 200.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio), MeasureSpec.EXACTLY);
                    break;
                case FIX_HEIGHT:
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    // Width is height times the ratio: height 200 with ratio 1.5 gives width 300.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * mRatio), MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
