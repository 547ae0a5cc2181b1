/*
 * Builds a recommendation row entirely in code: a square, center-cropped cover on the left and,
 * beside it, a column of four text lines for name, title, a single-line description and time. The
 * row has 12dp of padding on each side. setHeader and setFooter add the same amount on top or
 * bottom, so only the first and last rows of a list get extra space. Callers set the texts through
 * the setters and load the image into getBannerView themselves.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页推荐条目：推荐人、游戏名、简介、时间和竖版封面；第一条和最后一条留出上下边距
 */
public class RecommendItemView extends LinearLayout {

    private final ImageView mBannerView;
    private final TextView mTvName;
    private final TextView mTvTitle;
    private final TextView mTvDescription;
    private final TextView mTvTime;
    private final int mEdgePadding;

    public RecommendItemView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 12dp to pixels; at density 2.0 this is 24px, used for the side, header and
        // footer padding and for the gap before the texts.
        mEdgePadding = (int) (12 * density);
        int bannerSize = (int) (72 * density);
        mBannerView = new ImageView(context);
        mBannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBannerView, new LayoutParams(bannerSize, bannerSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(mEdgePadding, 0, 0, 0);
        mTvName = addText(texts);
        mTvTitle = addText(texts);
        mTvDescription = addText(texts);
        mTvDescription.setSingleLine(true);
        mTvTime = addText(texts);
        // Width 0 with weight 1 lets the text column take all the width left after the cover and
        // the padding.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setPadding(mEdgePadding, 0, mEdgePadding, 0);
    }

    private TextView addText(LinearLayout parent) {
        TextView textView = new TextView(getContext());
        parent.addView(textView);
        return textView;
    }

    public void setHeader(boolean isHeader) {
        // Changes only the top edge and keeps the other three, so header and footer calls can be
        // made in either order.
        setPadding(getPaddingLeft(), isHeader ? mEdgePadding : 0, getPaddingRight(), getPaddingBottom());
    }

    public void setFooter(boolean isFooter) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), isFooter ? mEdgePadding : 0);
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setDescription(String description) {
        mTvDescription.setText(description);
    }

    public void setTime(String time) {
        mTvTime.setText(time);
    }

    public ImageView getBannerView() {
        return mBannerView;
    }
}
