/*
 * A CoordinatorLayout that adds one extra child, inflated from the layout resource named by its
 * styled attribute, and pins that child to its bottom edge. The resource id is read during
 * construction. The view is inflated and added in onFinishInflate, after the XML children. Its
 * height is measured once in onMeasure, and onLayout then moves it so its bottom lines up with the
 * container's bottom.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dorralia.tdgame.R;

public class BottomBarCoordinatorLayout extends CoordinatorLayout {

    int mBottomViewLayoutId ;
    /**
     * -1 means the height has not been measured yet. Once set it is never measured again, so later
     * height changes of the bottom view are not picked up.
     */
    int mBottomViewHeight = -1;

    private View mBottomView = null;

    public BottomBarCoordinatorLayout(Context context) {
        this(context, null);
    }

    public BottomBarCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarCoordinatorLayout);
            // Reads index 0 of the BottomBarCoordinatorLayout styleable, with -1 when the
            // attribute is absent; in that case no bottom view is created and getBottomView
            // returns null.
            mBottomViewLayoutId = a.getResourceId(0, -1);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mBottomView != null && mBottomViewHeight == -1){
            // Measured at the container's exact width and an unspecified height, so the bottom
            // view reports the full height its content needs.
            mBottomView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mBottomViewHeight = mBottomView.getMeasuredHeight();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(mBottomViewLayoutId != -1){
            // Inflating with this as parent but without attaching builds the root's layout params
            // for this container; addView then attaches the view as the last child.
            mBottomView = LayoutInflater.from(getContext()).inflate(mBottomViewLayoutId, this, false);
            addView(mBottomView, mBottomView.getLayoutParams());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public View getBottomView() {
        return mBottomView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mBottomView != null){
            // Runs after the normal layout so it overrides the position CoordinatorLayout gave the
            // view. Example: t=0, b=1920 and a 150 px bar put its top at y=1770.
            mBottomView.setY(b - t - mBottomViewHeight);
        }
    }
}
