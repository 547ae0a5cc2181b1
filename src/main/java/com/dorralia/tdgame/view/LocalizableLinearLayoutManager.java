/*
 * Lays out adapter items as one vertical column of full-width rows, starting at a tracked first
 * position and stacking rows downward until the vertical space is filled. Decorated row heights
 * are cached by adapter position, so a scroll can work out where the new first row starts without
 * measuring it again. Scroll requests store a first position and an optional pixel offset, and the
 * next layout pass uses them; finger scrolls shift the children and relayout when the top row
 * leaves or a gap opens.
 */
package com.dorralia.tdgame.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

public class LocalizableLinearLayoutManager extends RecyclerView.LayoutManager{

	/**
	 * Extra pixels added to the first row's top on the next layout; set by
	 * scrollToPositionWithOffset and reset to zero after each full layout pass.
	 */
	private int mPendingScrollPositionOffset = 0;
	private int mFirstVisiblePosition;
	/**
	 * Set by scrollToPosition so that a layout starting with no children keeps the requested first
	 * position instead of resetting it to 0; that layout clears it again.
	 */
	private boolean isIngoreResetPosition = false;
	/**
	 * Decorated heights keyed by adapter position, where get(pos, -1) returning -1 means not yet
	 * measured; cleared on every full layout and on adapter change.
	 */
	private SparseIntArray mItemHeightSpareArray = new SparseIntArray();
	private int viewTagKey = "position".hashCode();
	private enum Direction{ NONE,UP,DOWN}
	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if(getItemCount() == 0)
		{
			detachAndScrapAttachedViews(recycler);
		}
		else
		{
			mItemHeightSpareArray.clear();
			int startTop = 0;
			if(getChildCount() == 0)
			{
				if(!isIngoreResetPosition)
				{
					mFirstVisiblePosition = 0;
				}
				isIngoreResetPosition = false;
			}
			else
			{
				// Restarting from the first child's top keeps the current scroll position across a
				// relayout.
				startTop = getDecoratedTop(getChildAt(0)) - getPaddingTop();
			}
			detachAndScrapAttachedViews(recycler);
			// Children were just scrapped, so layoutItems starts at getPaddingTop() + startTop.
			layoutItems(Direction.NONE,0,startTop,recycler,state);
			mPendingScrollPositionOffset = 0;
		}
	}

	/**
	 * Rebuilds the rows from mFirstVisiblePosition and returns the bottom of the last child, or 0
	 * if none. With children attached, the new first row's top comes from the old top child: for
	 * example, with DOWN, an old top of -40 and a cached height of 120 give 80. padding is extra
	 * fill below the space when scrolling down.
	 */
	private int layoutItems(Direction toward,int padding,int startPosition,RecyclerView.Recycler recycler,RecyclerView.State state)
	{
		int lastItemHeight = 0;
		int offset = getPaddingTop() + startPosition;
		if(getChildCount() != 0)
		{
			View oldTopChild = getChildAt(0);
			offset = getDecoratedTop(oldTopChild);
			int firstVisiblePosition = getPosition(oldTopChild);
			if(firstVisiblePosition != mFirstVisiblePosition)
			{
				switch (toward)
				{
					case UP:
						firstVisiblePosition = firstVisiblePosition - 1;
						if(firstVisiblePosition >= 0)
						{
							if(mItemHeightSpareArray.get(firstVisiblePosition,-1) != -1)
							{
								lastItemHeight = mItemHeightSpareArray.get(firstVisiblePosition);
							}
							else
							{
								// The row above is not attached, so it is measured once through a
								// temporary view that is then scrapped.
								View lastTopChild = recycler.getViewForPosition(firstVisiblePosition);
								addView(lastTopChild);
								measureChildWithMargins(lastTopChild,0,0);
								lastItemHeight = getDecoratedMeasuredHeight(lastTopChild);
								mItemHeightSpareArray.put(firstVisiblePosition,lastItemHeight);
								detachAndScrapView(lastTopChild,recycler);
							}
						}
						Log.d(LocalizableLinearLayoutManager.class.getSimpleName(),"previous height: " + lastItemHeight);
						offset -= lastItemHeight;
						break;
					case DOWN:
						if(mItemHeightSpareArray.get(firstVisiblePosition,-1) != -1)
						{
							lastItemHeight = mItemHeightSpareArray.get(firstVisiblePosition);
						}
						else
						{
							measureChildWithMargins(oldTopChild,0,0);
							lastItemHeight = getDecoratedMeasuredHeight(oldTopChild);
							mItemHeightSpareArray.put(firstVisiblePosition,lastItemHeight);
						}
						offset += lastItemHeight;
						break;
				}
			}
		}
		int pos = mFirstVisiblePosition;
		offset += mPendingScrollPositionOffset;
		// Every current child is scrapped and rebound, so each call lays out the whole window
		// again.
		detachAndScrapAttachedViews(recycler);
		while(pos >= 0 && pos < state.getItemCount())
		{
			View child = recycler.getViewForPosition(pos);
			//子控件的位置信息
			child.setTag(viewTagKey,pos);
			addView(child);
			if(mItemHeightSpareArray.get(pos,-1) == -1)
			{
				measureChildWithMargins(child, 0, 0);
				mItemHeightSpareArray.put(pos,getDecoratedMeasuredHeight(child));
			}
			layoutDecorated(child, getPaddingLeft(), offset, getPaddingLeft() + getHorizontalSpace(), offset + mItemHeightSpareArray.get(pos));
			//矫正offset
			offset += mItemHeightSpareArray.get(pos);
			boolean cond = false;
			switch (toward)
			{
				case DOWN:
					// Scrolling down fills the scroll distance beyond the visible space, so the
					// rows the scroll reveals already exist.
					cond = (offset >= (padding + getVerticalSpace()));
					break;
				default:
					cond = (offset >= getVerticalSpace());
					break;
			}
			if(cond)
			{
				break;
			}
			pos++;
		}
		int end = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getBottom() : 0;
		return end;
	}

	@Override
	public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter)
	{
		removeAllViews();
		mFirstVisiblePosition = 0;
		mItemHeightSpareArray.clear();
	}

	/**
	 * The offset is stored even when pos is not below getItemCount(); it then waits for the next
	 * layout.
	 */
	public void scrollToPositionWithOffset(int pos, int offset)
	{
		mPendingScrollPositionOffset = offset;
		scrollToPosition(pos);
	}

	@Override
	public void scrollToPosition(int position)
	{
		if(position < getItemCount())
		{
			mFirstVisiblePosition = position;
			isIngoreResetPosition = true;
			requestLayout();
		}

	}

	@Override
	public boolean canScrollVertically()
	{
		return true;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state)
	{

		if (getChildCount() == 0 || dy == 0)
		{
			return 0;
		}

		View topView = getChildAt(0);
		View bottomView = getChildAt(getChildCount() - 1);
		int viewSpaceHeight = getVerticalSpace();
		// delta caps how far the content may move and starts at the full vertical space.
		int delta = viewSpaceHeight;
		if(dy > 0)
		{
            //检查最后一项是否已经显示
            boolean isArrivedTop = (mFirstVisiblePosition + getChildCount() >= getItemCount());
            if(isArrivedTop)
            {
                // Stops at the last row: with a bottom of 1010 and a space of 1000, delta is 10,
                // so a dy of 30 is cut to 10.
                delta = Math.max(getDecoratedBottom(bottomView) - getVerticalSpace(), 0);
            }
            else if(getDecoratedBottom(topView) - dy <= 0)
            {
                // The top row would pass fully above the edge, so the next row becomes first and
                // the returned bottom bounds the scroll.
                mFirstVisiblePosition += 1;
                delta = layoutItems(Direction.DOWN,Math.abs(dy), 0, recycler, state);
            }
            else if(getDecoratedBottom(bottomView) - dy < viewSpaceHeight)
            {
                delta = layoutItems(Direction.DOWN,Math.abs(dy), 0, recycler, state);
            }
		}
		else if(dy < 0)
		{
			boolean isArrivedBottom = mFirstVisiblePosition == 0 && getDecoratedTop(topView) - dy >= 0;
			if(isArrivedBottom)
			{
				// Stops at the first row: with a top of -20 and a dy of -50, delta is 20, so dy
				// becomes -20.
				delta = -getDecoratedTop(topView);
			}
			else if(getDecoratedTop(topView) - dy >= 0)
			{
				mFirstVisiblePosition -= 1;
				delta = layoutItems(Direction.UP,Math.abs(dy),0,recycler,state);
			}
			else if(getDecoratedTop(bottomView) - dy > viewSpaceHeight)
			{
				delta = layoutItems(Direction.UP,Math.abs(dy),0, recycler,state);
			}
		}
		// Clamps dy to delta while keeping its sign, and the clamped value is reported back as the
		// distance consumed.
		if(Math.abs(dy) > delta)
		{
			dy = (int) Math.signum(dy) * delta;
		}
		//移动childView
		offsetChildrenVertical(-dy);
		return dy;

	}

	private int getHorizontalSpace() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int getVerticalSpace() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams()
	{
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT , RecyclerView.LayoutParams.WRAP_CONTENT );
	}
}
