/*
 * Gives every RecyclerView item the same fixed pixel offsets on each side, set once in the
 * constructor.
 */
package com.dorralia.tdgame.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距：每个条目四周留出给定的像素
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up: a bottom of 8 and a top of 8 put 16px between two
        // rows.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
