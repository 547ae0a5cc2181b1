/*
 * A single leaderboard cell: it inflates its own layout of an image, a caption and an optional
 * rank badge, then binds those children to fields. The badge text can come from an XML attribute
 * when the cell is built, or later from setTopThreeTips. Either way, the badge is hidden whenever
 * no text is given. setImage and setText write straight through to the bound image and caption
 * views.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorralia.tdgame.R;

public class LeaderBoarderItemCellView extends RelativeLayout {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.text)
    TextView mTextView;

    @BindView(R.id.topThree)
    TextView mTopThree;

    public LeaderBoarderItemCellView(Context context) {
        this(context, null);
    }

    public LeaderBoarderItemCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderBoarderItemCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is attached to this view before binding, so ButterKnife can find image, text
        // and topThree among its children; swapping these two lines would make bind fail.
        LayoutInflater.from(context).inflate(R.layout.layout_leader_border_cell, this, true);
        ButterKnife.bind(this);
        String topThree = null;
        TypedArray typedArray = null;
        try {
            // A null attrs, as from the one-argument constructor, yields no badge text, so the
            // badge starts GONE.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeaderBoarderItemCellView);
            // first attribute of the styleable: the top-three tip text
            topThree = typedArray.getString(0);
            // Both a null and an empty string count as no badge.
            if (TextUtils.isEmpty(topThree)) {
                mTopThree.setVisibility(GONE);
            } else {
                mTopThree.setVisibility(VISIBLE);
                mTopThree.setText(topThree);
            }
        } finally {
            // The array is recycled even if reading it throws; the null check covers
            // obtainStyledAttributes itself failing.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * -1 is the caller's "no badge" value. Any other value is taken as a string resource id and
     * the badge is shown; for example, setTopThreeTips(R.string.top_one) shows that text.
     */
    public void setTopThreeTips(@StringRes int resId) {
        if (resId != -1) {
            mTopThree.setText(resId);
            mTopThree.setVisibility(VISIBLE);
        } else {
            mTopThree.setVisibility(GONE);
        }
    }

    /**
     * @param bitmap if the bitmap is null means empty cell
     */
    public void setImage(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

}
