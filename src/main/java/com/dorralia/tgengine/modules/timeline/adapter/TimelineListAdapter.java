/*
 * Presents a game timeline in a ListView by asking a GameInterpreter for the item count, the items
 * and the per-type view models. getView calls configViewAt(position) before reading the view model
 * for that row's type. The interpreter calls onInterpretedChanged when items change, and the
 * adapter then refreshes and scrolls to the bottom of the list given to setAttachedListView. The
 * owner forwards lifecycle calls through the onStart to onDestroy methods, and loadGameState tears
 * the interpreter down and replaces it.
 */
package com.dorralia.tgengine.modules.timeline.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.interpreter.GameInterpreter;
import com.dorralia.tgengine.modules.timeline.model.helper.TimelineItemHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineAnimatingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineAnimatingItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineEndingItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineInputItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineLoadingItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineMonitorView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineQAItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineTextItemView;
import com.dorralia.tgengine.modules.timeline.view.item.enumerator.TimelineItemViewType;
import com.dorralia.tgengine.util.Analysis;
import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.vendor.controller.GameLauncher;

public class TimelineListAdapter extends BaseAdapter implements GameInterpreter.OnInterpretedListener {

    /**
     * Replaced wholesale by loadGameState; every other method reads whichever interpreter is
     * current.
     */
    private GameInterpreter mInterpreter;
    /**
     * Optional. When it is null, reloads skip scrolling and the navigate methods do nothing.
     */
    private ListView mAttachedListView;

    public TimelineListAdapter(Activity activity, String gameId, boolean restart) {
        mInterpreter = new GameInterpreter(gameId, restart);
        // Registering lets onInterpretedChanged receive the interpreter's reload notices.
        // onDestroy and loadGameState remove the registration again.
        mInterpreter.registerForShouldReloadAndScrollToBottom(this);
    }

    public TimelineListAdapter(String gameId, boolean restart) {
        mInterpreter = new GameInterpreter(gameId, restart);
        mInterpreter.registerForShouldReloadAndScrollToBottom(this);
    }

    public boolean loadGameState(final String gameId, final String snapshotName) {
        // The old interpreter is unregistered, stopped and destroyed before the game is
        // relaunched, so it can no longer push reloads into this adapter once discarded.
        mInterpreter.unregisterForShouldReloadAndScrollToBottom(this);
        mInterpreter.onStop();
        mInterpreter.onDestroy();

        GameLauncher launcher = GameLauncher.getInstance();
        launcher.launchGameById(gameId);

        // 根据保存的状态重新建立Interpreter，然后直接设置游戏状态，重新Resume
        mInterpreter = new GameInterpreter(snapshotName, false);
        // Registered before onStart and onResume, so a reload it reports while resuming already
        // reaches this adapter.
        mInterpreter.registerForShouldReloadAndScrollToBottom(this);
        mInterpreter.onStart();
        mInterpreter.onResume();

        // 重载数据
        notifyDataSetChanged();
        // The selection is posted so it runs after the ListView has processed the change; with 12
        // items it jumps to index 11. The method returns true regardless.
        if (mAttachedListView != null && getCount() > 0) {
            mAttachedListView.post(new Runnable() {
                @Override
                public void run() {
                    mAttachedListView.setSelection(getCount() - 1);
                }
            });
        }
        return true;
    }

    public void setAttachedListView(ListView listView) {
        mAttachedListView = listView;
    }

    @Override
    public int getCount() {
        // Reports 0 while there is no interpreter, though getItem and getView still expect one.
        return mInterpreter != null ? mInterpreter.getItemSize() : 0;
    }

    @Override
    public TimelineItem getItem(int position) {
        return mInterpreter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both timing logs share beginTime, so the second figure includes the configViewAt time
        // measured by the first.
        long beginTime = System.currentTimeMillis();
        // Runs before the per-type view model getters below, which take no position, so the
        // interpreter is configured for this row first.
        mInterpreter.configViewAt(position);
        Analysis.logTimeConsumed("Interpreter#configViewAt()", beginTime);

        int type = getItemViewType(position);
        final TimelineItem item = getItem(position);
        // Turns the ordinal from getItemViewType back into the enum. The ListView only passes back
        // a convertView made for the same view type, which is why each branch can cast it.
        TimelineItemViewType realType = TimelineItemViewType.valueOf(type);
        View v;
        switch (realType) {
            case AnimatingItem:
                if (convertView == null) {
                    v = new TimelineAnimatingItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                TimelineAnimatingItemView animatingItemView = (TimelineAnimatingItemView) v;
                // 由于包含动画所以直接放在Adapter中进行动画播放
                animatingItemView.prepareForReuse();
                // 绑定数据，TimelineAnimatingItem里面如果为true是播放一次，如果为false则直接呈现
                animatingItemView.config(((TimelineAnimatingItem) item).isShouldPlayAnimation(), mInterpreter.getAnimatingViewModel());
                // 播放并置为false
                ((TimelineAnimatingItem) item).setShouldPlayAnimation(false);
                animatingItemView.startAnimating();
                break;
            case EndingItem:
                if (convertView == null) {
                    v = new TimelineEndingItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                TimelineEndingItemView endingItemView = (TimelineEndingItemView) v;
                endingItemView.prepareForReuse();
                endingItemView.config(mInterpreter.getEndingItemViewModel());
                break;
            case LoadingItem:
                if (convertView == null) {
                    v = new TimelineLoadingItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                TimelineLoadingItemView loadingItemView = (TimelineLoadingItemView) v;
                loadingItemView.prepareForReuse();
                loadingItemView.config(mInterpreter.getLoadingItemViewModel());
                loadingItemView.startLoading();
                break;
            case QAItem:
                if (convertView == null) {
                    v = new TimelineQAItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                TimelineQAItemView qaItemView = (TimelineQAItemView) v;
                qaItemView.prepareForReuse();
                qaItemView.config(mInterpreter.getQAItemViewModel());
                break;
            case TextItem:
                if (convertView == null) {
                    v = new TimelineTextItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                TimelineTextItemView textItemView = (TimelineTextItemView) v;
                textItemView.prepareForReuse();
                textItemView.config(mInterpreter.getTextItemViewModel());
                break;
            case SleepingItem:
                if (convertView == null) {
                    // SleepingItem uses the TimelineAnimatingItemView class but is its own view
                    // type, so its recycled views never come from AnimatingItem rows. It is bound
                    // without the play-once flag.
                    v = new TimelineAnimatingItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                TimelineAnimatingItemView sleepingItemView = (TimelineAnimatingItemView) v;
                sleepingItemView.prepareForReuse();
                sleepingItemView.config(mInterpreter.getSleepingItemViewModel());
                break;
            case InputItem:
                if (convertView == null) {
                    v = new TimelineInputItemView(parent.getContext());
                } else {
                    v = convertView;
                }

                final TimelineInputItemView inputItemView = (TimelineInputItemView) v;
                inputItemView.prepareForReuse();
                // Every input row shares mOnEditListener, which forwards edit start and end to the
                // interpreter.
                inputItemView.config(mInterpreter.getInputViewModel(), mOnEditListener);

                final TimelineInputItem inputItem = (TimelineInputItem) item;
                // Focus follows the item's isFocus flag rather than the widget, since a recycled
                // EditText may still hold focus from the row it showed before.
                if (inputItem.isFocus()) {
                    if (!inputItemView.isFocused() && inputItemView.getEdtInput().isEnabled()) {
                        inputItemView.getEdtInput().requestFocus();
                    }

                    // A disabled row drops its flag, so it stops claiming focus on later binds.
                    if (!inputItemView.isEnabled()) {
                        inputItem.setIsFocus(false);
                    }
                } else {
                    // An unfocused item releases any focus the recycled EditText still holds.
                    if (inputItemView.getEdtInput().isFocused()) {
                        inputItemView.getEdtInput().clearFocus();
                    }
                }

                // The listener is set again on every bind, so it captures this row's position and
                // item rather than those of the view's previous row.
                inputItemView.getEdtInput().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // source records whether this item was focused before check moves the
                            // single focus flag to it. Only a newly chosen item forces the
                            // EditText to take focus and window focus.
                            boolean source = inputItem.isFocus();
                            check(position);
                            if (!source && !inputItemView.getEdtInput().isFocused()) {
                                inputItemView.getEdtInput().requestFocus();
                                inputItemView.getEdtInput().onWindowFocusChanged(true);
                            }
                        }
                        // Returning false leaves the touch to the EditText, which still handles it
                        // normally.
                        return false;
                    }
                });
                break;
            // Monitor rows are created or recycled but are bound with no data.
            case MonitorItem:
                if (convertView == null) {
                    v = new TimelineMonitorView(parent.getContext());
                } else {
                    v = convertView;
                }
                break;
            default:
                // Reached for TitleItem and Unknown, which getItemViewType can return. A fresh
                // empty View is made each time and convertView is ignored.
                v = new View(parent.getContext());
                break;
        }

        Analysis.logTimeConsumed("TimeLineListAdapter#getView()", beginTime);
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // The helper checks run in this order and the first match wins; an item matching none is
        // Unknown.
        TimelineItem item = getItem(position);
        TimelineItemViewType type = TimelineItemViewType.Unknown;

        if (TimelineItemHelper.isHeaderItem(item)) {
            type = TimelineItemViewType.TitleItem;
        } else if (TimelineItemHelper.isDialogItem(item)) {
            type = TimelineItemViewType.TextItem;
        } else if (TimelineItemHelper.isInputItem(item)) {
            type = TimelineItemViewType.InputItem;
        } else if (TimelineItemHelper.isOptionsItem(item)) {
            type = TimelineItemViewType.QAItem;
        } else if (TimelineItemHelper.isLoadingItem(item)) {
            type = TimelineItemViewType.LoadingItem;
        } else if (TimelineItemHelper.isAnimatingItem(item)) {
            type = TimelineItemViewType.AnimatingItem;
        } else if (TimelineItemHelper.isSleepingItem(item)) {
            type = TimelineItemViewType.SleepingItem;
        } else if (TimelineItemHelper.isEndingItem(item)) {
            type = TimelineItemViewType.EndingItem;
        } else if (TimelineItemHelper.isMonitorItem(item)) {
            type = TimelineItemViewType.MonitorItem;
        }
        return type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per enum constant, so every ordinal getItemViewType returns is
        // below this count, as ListView recycling requires.
        return TimelineItemViewType.values().length;
    }

    private TimelineInputItemView.OnEditListener mOnEditListener = new TimelineInputItemView.OnEditListener() {
        @Override
        public void onBeginEditing(EditText v) {
            if (mInterpreter != null) {
                mInterpreter.onUserInputDidBeginEditing(v);
            }
        }

        @Override
        public void onEndEditing(final EditText v) {
            if (mInterpreter != null) {
                // When the interpreter rejects the finished input, a long Toast with
                // input_contain_invalid_strs is posted to the EditText's queue.
                if (!mInterpreter.onUserInputDidEndEditing(v)) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.input_contain_invalid_strs), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onInterpretedChanged(boolean shouldReload) {
        // A false shouldReload is ignored. The scroll is posted to run after the list relayouts,
        // and the runnable rechecks the list and the count because either may change first: 5
        // items scroll to index 4, and an emptied list scrolls to 0.
        if (shouldReload) {
            notifyDataSetChanged();
            if (mAttachedListView != null && getCount() > 0) {
                mAttachedListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAttachedListView != null) {
                            mAttachedListView.smoothScrollToPosition(getCount() == 0 ? 0 : getCount() - 1);
                        }
                    }
                });
            }
        }

    }

    private void check(int curPosition) {
        // Leaves at most one input item flagged. With input items at 2 and 7 and curPosition 7,
        // item 2 is cleared and item 7 is set; non-input items are untouched.
        for (int j = 0; j < getCount(); j++) {
            TimelineItem item = getItem(j);
            if (item instanceof TimelineInputItem) {
                TimelineInputItem inputItem = (TimelineInputItem) item;
                inputItem.setIsFocus(j == curPosition);
            }
        }
    }

    public void onStart() {
        mInterpreter.onStart();
    }

    public void onResume() {
        mInterpreter.onResume();
        notifyDataSetChanged();
    }

    public void onPause() {
        mInterpreter.onPause();
    }

    public void onStop() {
        mInterpreter.onStop();
    }

    public void onDestroy() {
        // Unregisters first, so the interpreter cannot call back into this adapter while it is
        // being destroyed.
        mInterpreter.unregisterForShouldReloadAndScrollToBottom(this);
        mInterpreter.onDestroy();
    }

    public void adjustPagePosition(int newPosition) {
        mInterpreter.adjustPagePosition(newPosition);
    }

    public void navigateToPrevious() {
        if (mAttachedListView != null) {
            // Scrolls so the interpreter's previous position sits at the top with no offset, then
            // re-enables the list. With no attached list, nothing happens.
            final int position = mInterpreter.getPreviousPosition();
            LogUtil.d("Position = " + position);
            mAttachedListView.smoothScrollToPositionFromTop(position, 0);
            mAttachedListView.setEnabled(true);
        }
    }

    public void navigateToLast() {
        if (mAttachedListView != null) {
            // Like navigateToPrevious, but brings the interpreter's newest position into view
            // anywhere on screen.
            final int position = mInterpreter.getNewestPosition();
            LogUtil.d("Position = " + position);
            mAttachedListView.smoothScrollToPosition(position);
            mAttachedListView.setEnabled(true);
        }
    }

    /**
     * This method and the two after it pass straight through and return the interpreter's results
     * unchanged.
     */
    public boolean saveGameState(String snapshotName) {
        return mInterpreter.saveGameState(snapshotName);
    }

    public boolean updateGameState(String gameId, String snapshot) {
        return mInterpreter.updateGameState(gameId, snapshot);
    }

    public String getShareContent() {
        return mInterpreter.getShareContent();
    }
}
