/*
 * Fragment that launches a game by id and shows its timeline in a ListView driven by
 * TimelineListAdapter. onCreate launches the game and reads the skin blend mode. onCreateView
 * picks a layout and skins it based on that mode, then builds the adapter in initViews. Later
 * lifecycle callbacks are forwarded to the adapter. A global layout listener keeps its state in
 * ListView tags; it detects the soft keyboard opening or closing and scrolls the list so its
 * bottom stays visible. Long presses navigate pages, and the save, load and share methods delegate
 * to the adapter once it exists.
 */
package com.dorralia.tgengine.modules.timeline.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.adapter.TimelineListAdapter;
import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.vendor.controller.GameLauncher;

public class TimelineGameFragment extends Fragment {

    /**
     * Taken from the arguments in startGame and passed along by loadGameState.
     */
    private String mGameId;
    private ListView mLvTimeline;
    private TimelineListAdapter mTimelineListAdapter;
    /**
     * Read in onCreate; a value of 2 selects the layout with corner views, and any other value
     * selects the two-layer layout.
     */
    private int mBlendMode;

    /**
     * Stores the three values under the argument keys that startGame and initViews read back
     * later. The fragment needs these arguments, because getArguments() is dereferenced without a
     * null check.
     */
    public static TimelineGameFragment newInstance(String gameId, String shotName, boolean restart) {
        Bundle args = new Bundle();
        args.putString("arg_game_id", gameId);
        args.putString("arg_snapshotName", shotName);
        args.putBoolean("arg_restart", restart);
        TimelineGameFragment fragment = new TimelineGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game is launched here in onCreate, before onCreateView builds the adapter that
        // displays it.
        startGame();
        mBlendMode = GameThemeManager.getInstance().getMainSkinBlendMode();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (mBlendMode == 2) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_timeline_game_with_corner, container, false);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_timeline_game_two_layer, container, false);
        }
        // initViews creates mTimelineListAdapter, so onStart and the lifecycle methods after it
        // rely on this view having been built.
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mTimelineListAdapter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTimelineListAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTimelineListAdapter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mTimelineListAdapter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener that initViews added; the method was renamed in Jelly Bean, so
        // older API levels use the deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLvTimeline.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            mLvTimeline.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is torn down in onDestroy rather than onDestroyView. It is also detached
        // from the ListView before super.onDestroy runs.
        mTimelineListAdapter.onDestroy();
        mTimelineListAdapter.setAttachedListView(null);
        super.onDestroy();
    }

    private void startGame() {
        mGameId = getArguments().getString("arg_game_id");
        GameLauncher.getInstance().launchGameById(mGameId);
    }

    private void initViews(View view) {
        // Blend mode 2 skins the bottom and top layers plus four corner views. The other layout
        // instead skins a second top layer, which uses the same top drawable.
        if (mBlendMode == 2) {
            Drawable drawable = GameThemeManager.getInstance().getMainLayerBottomBackgroundDrawable();
            LogUtil.d("Set MainLayerBottomDrawable " + drawable);
            setBackgroundCompact(view.findViewById(R.id.v_layer_bottom), drawable);

            setBackgroundCompact(view.findViewById(R.id.v_layer_top), GameThemeManager.getInstance().getMainLayerTopBackgroundDrawable());
            setBackgroundCompact(view.findViewById(R.id.v_corner_top_left), GameThemeManager.getInstance().getMainCornerTopLeftDrawable());
            setBackgroundCompact(view.findViewById(R.id.v_corner_top_right), GameThemeManager.getInstance().getMainCornerTopRightDrawable());
            setBackgroundCompact(view.findViewById(R.id.v_corner_bottom_left), GameThemeManager.getInstance().getMainCornerBottomLeftDrawable());
            setBackgroundCompact(view.findViewById(R.id.v_corner_bottom_right), GameThemeManager.getInstance().getMainCornerBottomRightDrawable());
        } else {
            Drawable drawable = GameThemeManager.getInstance().getMainLayerBottomBackgroundDrawable();
            LogUtil.d("Set MainLayerBottomDrawable " + drawable);
            setBackgroundCompact(view.findViewById(R.id.v_layer_bottom), drawable);
            setBackgroundCompact(view.findViewById(R.id.v_layer_top), GameThemeManager.getInstance().getMainLayerTopBackgroundDrawable());
            setBackgroundCompact(view.findViewById(R.id.v_layer_top_2), GameThemeManager.getInstance().getMainLayerTopBackgroundDrawable());
        }

        // The restart flag is read and then cleared in the arguments. The arguments outlive the
        // view, so a later onCreateView builds its adapter with restart set to false.
        boolean isRestart = getArguments().getBoolean("arg_restart", false);
        getArguments().putBoolean("arg_restart", false);
        String snapshotName = getArguments().getString("arg_snapshotName");
        mLvTimeline = (ListView) view.findViewById(R.id.lv_timeline);

        mTimelineListAdapter = new TimelineListAdapter(getActivity(), snapshotName, isRestart);
        mLvTimeline.setAdapter(mTimelineListAdapter);
        // The adapter is attached to the list only after setAdapter, and it is detached again in
        // onDestroy.
        mTimelineListAdapter.setAttachedListView(mLvTimeline);

        // Every touch hides the soft keyboard and clears focus before the event reaches the
        // gesture detector. Returning the detector's result means an unhandled event, for example
        // a plain down, is still processed by the ListView's own scrolling.
        mLvTimeline.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector mGestureDetector = new GestureDetector(getActivity(), new PageGestureListener());

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 无论何时都将软键盘关闭
                InputMethodManager imm = (InputMethodManager) mLvTimeline.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mLvTimeline.getWindowToken(), 0);
                mLvTimeline.clearFocus();
                boolean ret = mGestureDetector.onTouchEvent(event);
                return ret;
            }
        });


        // Remembers the latest scroll state so that adjustPagePosition runs only for onScroll
        // calls that arrive while the list is idle. Scrolls reported during a touch drag or a
        // fling are ignored.
        mLvTimeline.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mScrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollState == SCROLL_STATE_IDLE) {
                    mTimelineListAdapter.adjustPagePosition(firstVisibleItem);
                }
            }
        });

        mLvTimeline.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    /**
     * findViewById returns null for an id that the inflated layout lacks; such a view is logged
     * and skipped instead of causing a crash.
     */
    private void setBackgroundCompact(View view, Drawable drawable) {
        if (view == null) {
            LogUtil.w("view is null in setBackgroundCompact method");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Keeps its state across layout passes in ListView tags, each keyed by the hashCode of a
     * string. The visible height and keyboard state are overwritten on every pass. The largest
     * height seen only grows, and the saved scroll offset is written only when the keyboard opens.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private String key = "visibleHeight";
        private String softInput = "softInputState";
        private String maxVisibleHeight = "maxVisibleHeight";
        private String preScrollY = "preScrollY";
        private int isSoftInputOpen = 1;
        private int isSoftInputNotOpen = 0;

        @Override
        public void onGlobalLayout() {
            int visibleHeight = computeVisibleHeight();
            // Records the visible height only on the first pass; it is overwritten unconditionally
            // further down.
            if (mLvTimeline.getTag(key.hashCode()) == null) mLvTimeline.setTag(key.hashCode(), visibleHeight);

            // The largest visible height seen so far serves as the keyboard-closed reference; a
            // missing tag counts as 0.
            int maxHeight = Math.max(visibleHeight, mLvTimeline.getTag(maxVisibleHeight.hashCode()) == null ? 0 : (int) mLvTimeline.getTag(maxVisibleHeight.hashCode()));
            mLvTimeline.setTag(maxVisibleHeight.hashCode(), maxHeight);

            // On the first pass the previous state defaults to closed, so a keyboard that is
            // already open still counts as a transition.
            if (mLvTimeline.getTag(softInput.hashCode()) == null) mLvTimeline.setTag(softInput.hashCode(), isSoftInputNotOpen);
            int preSoftInputState = (int) mLvTimeline.getTag(softInput.hashCode());
            int softInputState = getSoftInputOpen(maxHeight, visibleHeight) ? isSoftInputOpen : isSoftInputNotOpen;
            mLvTimeline.setTag(softInput.hashCode(), softInputState);

            mLvTimeline.setTag(key.hashCode(), visibleHeight);
            View bottomView = null;
            // The last child on screen gives the bottom edge of the visible content; an empty list
            // skips scrolling entirely.
            if (mLvTimeline.getChildCount() > 0) bottomView = mLvTimeline.getChildAt(mLvTimeline.getChildCount() - 1);

            // Acts only when the keyboard state changes. For example, a child bottom of 1500 plus
            // padding 20 gives 1520, and against a visible height of 1100 the current scrollY is
            // saved and the list scrolls by 420. On closing, the saved offset is restored if one
            // was ever recorded.
            if (preSoftInputState != softInputState && bottomView != null) {
                int bottomHeight = bottomView.getBottom() + mLvTimeline.getPaddingBottom();

                if (bottomHeight > visibleHeight && softInputState == isSoftInputOpen) {
                    mLvTimeline.setTag(preScrollY.hashCode(), mLvTimeline.getScrollY());
                    mLvTimeline.scrollBy(0, bottomHeight - visibleHeight);
                } else if (softInputState == isSoftInputNotOpen && mLvTimeline.getTag(preScrollY.hashCode()) != null) {
                    mLvTimeline.scrollTo(0, (int) mLvTimeline.getTag(preScrollY.hashCode()));
                }
            }
        }

        private int computeVisibleHeight() {
            Rect r = new Rect();
            mLvTimeline.getWindowVisibleDisplayFrame(r);
            // Height, in pixels, of the window's visible display frame.
            return (r.bottom - r.top);
        }

        private boolean getSoftInputOpen(int maxHeight, int visibleHeight) {

            // With maxHeight 1800 and visibleHeight 1100 the difference is 700, which is over 100
            // and so counts as open. A difference of 100 or less counts as closed.
            return Math.abs(maxHeight - visibleHeight) > 100;
        }
    };

    /**
     * 长按切换页面，区域0~1/3表示上一页，2/3~1表示最后一页，1/3~2/3不处理
     */
    private class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * With a list height of 900, y up to 300 goes to the previous page, y above 600 goes to
         * the last page, and values in between do nothing. The list is disabled before either
         * navigation call.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            float y = e.getY();
            float h = mLvTimeline.getHeight();
            if (y <= h / 3.0f) {
                mLvTimeline.setEnabled(false);
                mTimelineListAdapter.navigateToPrevious();
            } else if (y <= h / 3.0f * 2) {

            } else {
                mLvTimeline.setEnabled(false);
                mTimelineListAdapter.navigateToLast();
            }
        }
    }

    /**
     * Returns false until onCreateView has built the adapter. The game id taken from the arguments
     * is passed along with the snapshot name.
     */
    public boolean loadGameState(String snapshotName) {
        if (mTimelineListAdapter != null) {
            return mTimelineListAdapter.loadGameState(mGameId, snapshotName);
        }
        return false;
    }

    /**
     * Returns false when no adapter has been built yet; otherwise the adapter's result is
     * returned.
     */
    public boolean saveGameState(String newSnapshotName) {
        if (mTimelineListAdapter != null) {
            return mTimelineListAdapter.saveGameState(newSnapshotName);
        }
        return false;
    }

    /**
     * Like saveGameState, returns false until the adapter exists and otherwise delegates both
     * names to it.
     */
    public boolean updateGameState(String oldSnapshotName, String newSnapshotName) {
        if (mTimelineListAdapter != null) {
            return mTimelineListAdapter.updateGameState(oldSnapshotName, newSnapshotName);
        }
        return false;
    }

    /**
     * Returns an empty string, not null, when the adapter has not been built.
     */
    public String getShareContent() {
        if (mTimelineListAdapter != null) {
            return mTimelineListAdapter.getShareContent();
        }
        return "";
    }
}
