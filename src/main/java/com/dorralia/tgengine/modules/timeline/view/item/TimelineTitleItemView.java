/*
 * Title row with a background child and a title text. config sets the text and the background,
 * taking either a Drawable or a Bitmap wrapped as a BitmapDrawable. onMeasure picks the row height
 * from the measured text, and prepareForReuse empties the text and clears the background.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.util.DensityUtil;

/**
 * @程序功能 标题子项
 */
public class TimelineTitleItemView extends TimelineItemView {
    private View mVBackground;
    private TextView mTvContent;

    public TimelineTitleItemView(Context context) {
        super(context);
    }

    public TimelineTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The 37dp bottom padding matches the 37dp added to the minimum height in onMeasure.
        setPadding(0, 0, 0, DensityUtil.dip2px(context, 37));
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_title_item, this, true);
        mVBackground = findViewById(R.id.v_background);
        mTvContent = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void prepareForReuse() {
        mTvContent.setText("");
        setVBackgroundDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        int titleTextWidth = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        int titleTextHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Only the title text is measured here, at full width and unbounded height, to decide
        // whether it needs more than the minimum height.
        mTvContent.measure(titleTextWidth, titleTextHeight);

        Context context = getContext();
        // The minimum height is 85dp plus 37dp. At 3px per dp that is 255 + 111 = 366px, so a
        // title measuring 400px makes the row 400px, while a shorter title leaves it at 366px.
        int defHeight =
                DensityUtil.dip2px(context, 85) +
                        DensityUtil.dip2px(context, 37);
        int needHeight = mTvContent.getMeasuredHeight();
        int realHeight = defHeight;
        if (needHeight > defHeight) {
            realHeight = needHeight;
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }

    public void config(String title, Bitmap bitmap) {
        // Passing the resources lets the BitmapDrawable scale the bitmap for the screen density.
        config(title, new BitmapDrawable(getResources(), bitmap));
    }

    public void config(String title, Drawable backgroundDrawable) {
        mTvContent.setText(title);
        setVBackgroundDrawable(backgroundDrawable);
    }

    private void setVBackgroundDrawable(Drawable drawable) {
        setBackgroundCompat(mVBackground, drawable);
    }
}
