/*
 * Text row whose background child grows with its content. config sets the text, colour, size and
 * background from the view model and requests layout, and onMeasure then fixes the background's
 * height and the row's height from the text. The time taken by config, and by its background step,
 * is reported through Analysis. prepareForReuse clears the text and background for recycling.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineTextItemViewModel;
import com.dorralia.tgengine.util.Analysis;
import com.dorralia.tgengine.util.DensityUtil;

/**
 * @程序功能 普通文本子项
 */
public class TimelineTextItemView extends TimelineItemView {
    private View mVBackground;
    private TextView mTvContent;

    public TimelineTextItemView(Context context) {
        super(context);
    }

    public TimelineTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setPadding(0, 0, 0, DensityUtil.dip2px(context, 5));

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_text_item, this, true);
        mVBackground = findViewById(R.id.v_background);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void prepareForReuse() {
        mTvContent.setText("");
        setBackgroundCompat(mVBackground, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The background is measured at full width with unbounded height to learn how tall its
        // content wants to be.
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int bgWidth = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        int bgHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mVBackground.measure(bgWidth, bgHeight);

        Context context = getContext();
        int defBgHeight = DensityUtil.dip2px(context, 118);
        int bottomSpace = DensityUtil.dip2px(context, 16);
        int realHeight = defBgHeight + bottomSpace;
        int needHeight = mVBackground.getMeasuredHeight();
        // The background is at least 118dp tall and the row adds 16dp below it. Writing the height
        // into the layout params before super.onMeasure makes the LinearLayout pass use that size.
        // With 118dp as 354px and a 400px need, the row is 400 + 48 = 448px.
        if (needHeight > defBgHeight) {
            realHeight = needHeight + bottomSpace;
            mVBackground.getLayoutParams().height = needHeight;
        } else {
            mVBackground.getLayoutParams().height = defBgHeight;
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }

    public void config(TimelineTextItemViewModel model) {
        if (model != null) {
            long beginTime = System.currentTimeMillis();
            mTvContent.setText(model.getContent());
            mTvContent.setTextColor(model.getTextColor());
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());

            long setBackgroundBeginTime = System.currentTimeMillis();
            setBackgroundCompat(mVBackground, model.getBackgroundDrawable());
            Analysis.logTimeConsumed("TimelineTextItemView#setBackgroundCompat()", setBackgroundBeginTime);

            // New text or a new background can change the needed height, so a fresh layout pass
            // reruns onMeasure.
            requestLayout();
            Analysis.logTimeConsumed("TimelineTextItemView#config()", beginTime);
        }
    }
}
