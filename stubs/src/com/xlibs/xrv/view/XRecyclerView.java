// Stand-in for the XRecyclerView library (com.xlibs.xrv), which no registry serves: written from
// the app's callers. A RecyclerView with one pull-to-refresh header view above the adapter's rows.
package com.xlibs.xrv.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;

/**
 * The header view sits at adapter position 0, so the wrapped adapter's rows start at position 1.
 * The header is hidden (height 0) until the list is pulled down at its top; releasing it deeper
 * than the header height starts a refresh that lasts until setRefresh(false).
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /** A pull moves the header by half the finger's distance. */
    private static final float DRAG_RATE = 2f;

    private final FrameLayout mHeaderContainer;
    private int mHeaderViewHeight;
    private boolean mRefreshing;
    private float mLastY = -1;

    private XWrapAdapter mXWrapAdapter;
    private XSpanSizeLookup mSpanSizeLookup;

    private OnRefreshListener mOnRefreshListener;
    private OnRefreshDistanceListener mOnRefreshDistanceListener;
    private OnRefreshCompleteListener mOnRefreshCompleteListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderContainer = new FrameLayout(context);
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Sets the pull-to-refresh header, heightDp high, replacing any earlier one.
     */
    public void addHeaderView(View view, int heightDp) {
        mHeaderViewHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight, Gravity.BOTTOM));
    }

    /** The header's full height in pixels. */
    public int getHeaderViewHeight() {
        return mHeaderViewHeight;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshDistanceListener(OnRefreshDistanceListener listener) {
        mOnRefreshDistanceListener = listener;
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        mOnRefreshCompleteListener = listener;
    }

    /**
     * true shows the header at its full height and starts a refresh; false hides it and tells the
     * complete listener.
     */
    public void setRefresh(boolean refresh) {
        if (refresh) {
            startRefresh();
        } else {
            mRefreshing = false;
            setVisibleHeight(0);
            if (mOnRefreshCompleteListener != null) {
                mOnRefreshCompleteListener.refreshComplete();
            }
        }
    }

    public void setSpanSizeLookup(XSpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
        lookup.mXWrapAdapter = mXWrapAdapter;
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanSizeLookup(lookup);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            if (mSpanSizeLookup == null) {
                setSpanSizeLookup(new XSpanSizeLookup(layout));
            } else {
                ((GridLayoutManager) layout).setSpanSizeLookup(mSpanSizeLookup);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mXWrapAdapter = adapter == null ? null : new XWrapAdapter(adapter);
        if (mSpanSizeLookup != null) {
            mSpanSizeLookup.mXWrapAdapter = mXWrapAdapter;
        }
        super.setAdapter(mXWrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int visible = getVisibleHeight();
                if (!mRefreshing && mHeaderViewHeight > 0 && isOnTop()
                        && (deltaY > 0 || visible > 0)) {
                    setVisibleHeight(Math.max(0, (int) (visible + deltaY / DRAG_RATE)));
                    if (mOnRefreshDistanceListener != null) {
                        mOnRefreshDistanceListener.refreshDistance(getVisibleHeight(), mHeaderViewHeight);
                    }
                    if (getVisibleHeight() > 0) {
                        return true;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (!mRefreshing && getVisibleHeight() > 0) {
                    if (getVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Whether the list shows its first row, the header, at its top edge. */
    private boolean isOnTop() {
        return mHeaderContainer.getParent() == this && mHeaderContainer.getTop() >= 0;
    }

    private void startRefresh() {
        mRefreshing = true;
        setVisibleHeight(mHeaderViewHeight);
        scrollToPosition(0);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    private int getVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    /**
     * Wraps the app's adapter behind the header row; its rows move down by one position.
     */
    public class XWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecyclerView.Adapter mAdapter;

        XWrapAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            });
        }

        public boolean isHeader(int position) {
            return position == 0;
        }

        /** There are no footer rows: true only past the last row. */
        public boolean isFooter(int position) {
            return position > mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isHeader(position) ? TYPE_HEADER : mAdapter.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (mHeaderContainer.getParent() != null) {
                    ((ViewGroup) mHeaderContainer.getParent()).removeView(mHeaderContainer);
                }
                return new RecyclerView.ViewHolder(mHeaderContainer) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!isHeader(position)) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Span sizes for a grid XRecyclerView: the header takes the whole row, other rows one span.
     * mXWrapAdapter is set when the lookup is handed to setSpanSizeLookup.
     */
    public static class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        protected XWrapAdapter mXWrapAdapter;
        private final RecyclerView.LayoutManager mLayoutManager;

        public XSpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            if (mXWrapAdapter != null && (mXWrapAdapter.isHeader(position) || mXWrapAdapter.isFooter(position))
                    && mLayoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) mLayoutManager).getSpanCount();
            }
            return 1;
        }
    }
}
