/*
 * Shows a list of models as pages of a ViewPager, with an optional caption strip along the bottom.
 * setData swaps the models and captions and jumps to page 0. The inner PagerAdapter builds a fresh
 * ImageView for each page, hands it to the Adapter to fill and wires its clicks to the
 * OnItemClickListener. A posted Runnable moves on one page every AUTO_PLAY_INTERVAL milliseconds;
 * it starts on attach, stops on detach and is reset by any drag.
 */
package com.dorralia.tdgame.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: one ImageView page per model, filled by the Adapter, turning to the next page
 * (wrapping to the first) every 3 seconds while shown and not dragged. Views are built in code.
 */
public class BGABanner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final TextView mTipView;
    /**
     * Never null: setData replaces a null list with an empty one, so getCount and the auto-play
     * task can always read its size.
     */
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Reposts itself after each run, so one post keeps it going; every place that posts it removes
     * it first to keep a single chain.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mModels.size() > 1) {
                // With 3 models the pages go 0, 1, 2 and then (2 + 1) % 3 = 0, wrapping to the
                // first.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    public interface OnItemClickListener {
        void onBannerItemClick(BGABanner banner, View view, Object model, int position);
    }

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        // A half-transparent black behind the caption keeps the white text readable over any
        // image.
        mTipView.setBackgroundColor(0x66000000);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTipView.setPadding(padding, padding / 2, padding, padding / 2);
        mTipView.setVisibility(GONE);
        // Sits over the bottom of the pager, since FrameLayout draws later children on top.
        addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag pauses the turning; it starts again from the page the drag settles on.
                removeCallbacks(mAutoPlayTask);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
                }
            }
        });
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    /**
     * Shows one page per model; tips, when not null, are the texts shown over each page.
     */
    public void setData(List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips;
        // Runs before the jump so the pager knows the new page count; getItemPosition makes every
        // old page rebuild.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        // setCurrentItem calls onPageSelected only when the page changes, so staying on page 0
        // would otherwise keep the old caption.
        showTip(0);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void showTip(int position) {
        // Captions match pages by index; a page past the end of the tips list, or no list at all,
        // hides the strip.
        if (mTips != null && position < mTips.size()) {
            mTipView.setText(mTips.get(position));
            mTipView.setVisibility(VISIBLE);
        } else {
            mTipView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from starting a second chain of turns.
        removeCallbacks(mAutoPlayTask);
        postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting task so a detached banner does not keep turning pages.
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are rebuilt on every data or adapter change. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView itemView = new ImageView(container.getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Captured once per page, so a click reports the model this page was built from.
            final Object model = mModels.get(position);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            // Without an Adapter the page stays an empty ImageView that still reports clicks.
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
