/*
 * Shows one leaderboard section: a name and icon header, a "more" button, and a grid of nine cells
 * grouped in rows of three, each row paired with a line view. setDatas fills cells in list order,
 * loading each image with Glide into a rounded drawable. It shows one, two or three rows depending
 * on how many items are given, and adds rank badges to the first three cells when asked. Cell
 * clicks arrive through onItemClick, which turns the clicked view into its 0 to 8 position and
 * passes that to the registered OnItemClickListener.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.BitmapUtils;

import java.util.List;

public class LeaderBoarderItemView extends LinearLayout {

    @BindView(R.id.tvItemName)
    TextView mItemName;

    @BindView(R.id.icon)
    ImageView mImgIcon;

    @BindViews({R.id.cell1, R.id.cell2, R.id.cell3,
            R.id.cell4, R.id.cell5, R.id.cell6,
            R.id.cell7, R.id.cell8, R.id.cell9})
    List<LeaderBoarderItemCellView> mCellViews;

    @BindViews({R.id.line1, R.id.line2, R.id.line3})
    List<View> mLines;

    @BindView(R.id.btnMore)
    View mBtnMore;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Badge strings for positions 0, 1 and 2; setDatas uses the index into this array as the rank.
     */
    private int[] tipsIds = new int[]{R.string.top_one, R.string.top_two, R.string.top_three};

    public LeaderBoarderItemView(Context context) {
        this(context, null);
    }

    public LeaderBoarderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderBoarderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The item layout must be inflated into this view before ButterKnife.bind, or the cell and
        // line lookups fail.
        LayoutInflater.from(context).inflate(R.layout.layout_leader_board_item, this, true);
        ButterKnife.bind(this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorCard));
    }

    @OnClick({R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4,
            R.id.cell5, R.id.cell6, R.id.cell7, R.id.cell8, R.id.cell9})
    void onItemClick(View v) {
        // With no listener registered, clicks are dropped.
        if (mOnItemClickListener != null) {
            // The clicked cell's position is found by matching its id against the bound list. For
            // example, a click on cell5 reports index 4. This relies on the nine cells having
            // distinct ids.
            for (int index = 0; index < mCellViews.size(); ++index) {
                if (v.getId() == mCellViews.get(index).getId()) {
                    mOnItemClickListener.onItemClick(mCellViews.get(index), index);
                    break;
                }
            }
        }
    }

    public void setIcon(@DrawableRes int resId) {
        mImgIcon.setImageResource(resId);
    }

    public void setItemName(String itemName) {
        mItemName.setText(itemName);
    }

    public void setItemName(@StringRes int stringRes) {
        mItemName.setText(stringRes);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setBtnMoreOnClickListener(OnClickListener listener) {
        mBtnMore.setOnClickListener(listener);
    }

    /**
     * @param datas    the data list, at most 9 are shown
     * @param isTopTen for top 3 showing different tips
     */
    public void setDatas(List<DataHolder> datas, boolean isTopTen) {
        // A null or empty list returns at once and leaves whatever the view showed before.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // This holds the number of rows to show; each row is three cells, so 3 rows cover all
        // nine.
        int firstUnEnableIndex = 3;

        if (datas.size() <= 3) {
            firstUnEnableIndex = 1;
            mLines.get(0).setVisibility(VISIBLE);
            mLines.get(1).setVisibility(GONE);
            mLines.get(2).setVisibility(GONE);
        } else if (datas.size() <= 6) {
            firstUnEnableIndex = 2;
            mLines.get(0).setVisibility(VISIBLE);
            mLines.get(1).setVisibility(VISIBLE);
            mLines.get(2).setVisibility(GONE);
        } else {
            mLines.get(0).setVisibility(VISIBLE);
            mLines.get(1).setVisibility(VISIBLE);
            mLines.get(2).setVisibility(VISIBLE);
        }

        int index = 0;
        // Stops at the end of the shown rows or of the data, whichever comes first. For example,
        // 12 items still fill only cells 0 to 8.
        for (; index < firstUnEnableIndex * 3 && index < datas.size(); ++index) {
            DataHolder holder = datas.get(index);
            // A rounded placeholder, built from a drawable with a radius value of 2, is shown
            // while the image loads.
            final RoundedBitmapDrawable defaultDiagram = BitmapUtils.getRoundedBitmapDrawable(getContext(),
                    R.drawable.pic_vertical_default_diagram, 2);
            Glide.with(getContext()).load(holder.getImgUrl()).asBitmap().placeholder(defaultDiagram)
                    .centerCrop().into(new BitmapImageViewTarget(mCellViews.get(index).mImageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The loaded bitmap is wrapped in a rounded drawable with the same radius
                    // value as the placeholder, so the placeholder and the final image have
                    // matching corners.
                    view.setImageDrawable(BitmapUtils.getRoundedBitmapDrawable(getContext(), resource, 2));
                }
            });
            mCellViews.get(index).setVisibility(VISIBLE);
            mCellViews.get(index).setText(holder.mText);

            // Only indexes 0 to 2 get a badge, and only when isTopTen is true; every other cell
            // gets -1, which hides any badge left from earlier data.
            if (isTopTen && index < tipsIds.length) {
                mCellViews.get(index).setTopThreeTips(tipsIds[index]);
            } else {
                mCellViews.get(index).setTopThreeTips(-1);
            }
        }

        // hide the remaining cells of the visible lines
        for (; index < firstUnEnableIndex * 3; ++index) {
            mCellViews.get(index).setVisibility(INVISIBLE);
            mCellViews.get(index).setImage(null);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int index);
    }

    public static class DataHolder {
        String mImgUrl;
        String mText;

        public String getImgUrl() {
            return mImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            mImgUrl = imgUrl;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }
    }

}
