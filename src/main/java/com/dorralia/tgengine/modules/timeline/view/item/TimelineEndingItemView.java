/*
 * Renders an ending entry of the timeline as two stacked text views, a title above and the content
 * below, laid out vertically. init inflates the layout once and caches both TextViews. config
 * copies text, colour, size and background from a view model onto them. prepareForReuse blanks the
 * text and backgrounds so a recycled item shows nothing stale before its next config.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineEndingItemViewModel;
import com.dorralia.tgengine.util.DensityUtil;

/**
 * @程序功能 结局子项：标题在上，结局内容在下
 */
public class TimelineEndingItemView extends TimelineItemView {
    private TextView mTvTitle;
    private TextView mTvContent;

    public TimelineEndingItemView(Context context) {
        super(context);
    }

    public TimelineEndingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineEndingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The 16dp bottom padding is converted to pixels for this screen's density and spaces this
        // item from the next one.
        setPadding(0, 0, 0, DensityUtil.dip2px(context, 16));
        setOrientation(LinearLayout.VERTICAL);

        // Passing true for attachToRoot adds the inflated children directly to this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_ending_item, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void prepareForReuse() {
        // Text colour and size are not reset here, because config sets both again whenever it runs
        // with a model.
        mTvTitle.setText("");
        mTvContent.setText("");
        setBackgroundCompat(mTvTitle, null);
        setBackgroundCompat(mTvContent, null);
    }

    /**
     * A null model leaves the views untouched, so after prepareForReuse they stay blank. Sizes are
     * applied in sp, so they scale with the system font size.
     */
    public void config(TimelineEndingItemViewModel model) {
        if (model != null) {
            mTvTitle.setText(model.getTitle());
            mTvTitle.setTextColor(model.getHeaderTextColor());
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getHeaderTextSize());
            setBackgroundCompat(mTvTitle, model.getHeaderBackground());

            mTvContent.setText(model.getContent());
            mTvContent.setTextColor(model.getContentTextColor());
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getContentTextSize());
            setBackgroundCompat(mTvContent, model.getContentBackground());
        }
    }
}
