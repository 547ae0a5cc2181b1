/*
 * Shared base for the history and download lists. It loads data through subclass hooks, draws each
 * entry in a ManageableItemView, and runs an edit mode in which rows slide open and can be checked
 * for deletion. The constructor calls updateData and then registers as a listener, so each change
 * event from TDDownloadDataManager reloads the data and rebinds all rows. mState and
 * mToRemoveItems are shared by all view holders: bind reads them to restore each row's mode and
 * check mark, clicks and selection callbacks write them, and removeItems turns the selection into
 * one delete request. Owners call onDestroy to unregister.
 */
package com.dorralia.tdgame.module.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.BitmapUtils;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.TDViewCompat;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.TDDownloadManager;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.download.data.HistoryData;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.module.novel.activity.NovelIndexActivity;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.ManageableItemView;
import com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史记录和下载管理的 RecyclerView Adapter 的抽象基类，
 * 实现了基本相同的列表项编辑模式和数据集改变的数据代理，
 * 子类通过实现特定的抽象方法来实现特定模式下的功能定制
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TDDownloadDataManager.OnDownloadDataChangeListener {

    /**
     * Callbacks to the owning screen: onDataChanged receives the count of real entries, and
     * onSelectedChanged receives the number of checked entries.
     */
    public interface ContentObserver {
        void onDataChanged(int realItemCount);
        void onDataRemoved();
        void onSelectedChanged(int selectionCount);
    }

    /**
     * Values of mState: NORMAL means rows are closed and clicks open the entry, and SLIDE means
     * edit mode, where clicks toggle selection.
     */
    private static final int NORMAL = 1000;
    private static final int SLIDE = 2000;

    protected Context mContext;
    private int mState = NORMAL;

    ContentObserver mContentObserver;

    private TDDownloadDataManager mDownloadDataManager;
    private TDDownloadManager mDownloadManager;
    /**
     * Entries checked for deletion, kept by data object so the selection survives rebinding; every
     * holder shares this list.
     */
    private List<DownloadData> mToRemoveItems;
    /**
     * Every holder ever created, so entering or leaving edit mode can run the animation on all of
     * them.
     */
    private List<ItemViewHolder> mItemViewHolders;
    /**
     * Shared by all adapters, this shows the update time as year-month-day with an English locale.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Reloads the subclass's lists, and must have run before any count or item lookup.
     */
    protected abstract void updateData();
    /**
     * May return null for rows that carry no entry, which onBindViewHolder logs and skips.
     */
    protected abstract DownloadData getItem(int position);
    protected abstract List<DownloadData> getAllData();
    protected abstract ManageableItemStyle getItemStyle(int position);

    public abstract boolean isEmpty();

    /**
     * mContentObserver is set before updateData so the first load is reported. Because updateData
     * runs inside this constructor, any subclass field it sets must have no field initializer, or
     * that initializer would run afterwards and replace the loaded list.
     */
    ItemAdapter(Context context, ContentObserver contentObserver) {
        mContext = context;
        mContentObserver = contentObserver;

        mDownloadDataManager = TDDownloadDataManager.getInstance(mContext);
        mDownloadManager = TDDownloadManager.getInstance(mContext);
        mToRemoveItems = new ArrayList<>();
        mItemViewHolders = new ArrayList<>();

        updateData();
        registerToDownloadDataManager();
    }

    public void registerToDownloadDataManager() {
        mDownloadDataManager.addDownloadDataChangeListener(this);
    }

    public void unregisterFromDownloadDataManager() {
        mDownloadDataManager.removeDownloadDataChangeListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The style is chosen per view type, because a holder is reused across positions of the
        // same type.
        return onCreateViewHolder(parent, viewType, getItemStyle(viewType));
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                                         ManageableItemStyle itemStyle) {
        // Each row view is built in code, given the card background and its style, and recorded in
        // mItemViewHolders for later animation.
        ManageableItemView itemView = new ManageableItemView(parent.getContext());
        TDViewCompat.setBackground(mContext, itemView, R.color.colorCard);
        itemView.setItemStyle(itemStyle);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView, itemStyle);
        mItemViewHolders.add(itemViewHolder);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            DownloadData data = getItem(position);
            if (data == null) {
                LogUtils.w("MY_FRAGMENT", "DownloadData is null!!!");
            } else {
                // The check mark comes from mToRemoveItems, so a recycled view shows the selection
                // of the entry it now holds.
                viewHolder.bind(data, mToRemoveItems.contains(data));
            }
        }
    }

    /**
     * Leaving edit mode also drops the selection, so the next edit session starts with nothing
     * checked.
     */
    public void enterEditMode(boolean entering) {
        if (entering) {
            openItemAnimation();
        } else {
            closeItemAnimation();
            mToRemoveItems.clear();
        }
    }

    private void openItemAnimation() {
        // mState is set before animating, so rows bound afterwards open without animation to
        // match.
        mState = SLIDE;
        for (ItemViewHolder viewHolder : mItemViewHolders) {
            viewHolder.openItemAnimation();
        }
    }

    private void closeItemAnimation() {
        mState = NORMAL;
        for (ItemViewHolder viewHolder : mItemViewHolders) {
            viewHolder.closeItemAnimation();
        }
    }

    public void onDestroy() {
        unregisterFromDownloadDataManager();
    }

    /**
     * Collects each checked entry's token and records a stats event for each game entry. It then
     * clears the selection before making one deleteTasks call for all tokens, and an empty
     * selection does nothing.
     */
    public void removeItems() {
        if (mToRemoveItems.size() > 0) {
            List<Integer> tokens = new ArrayList<>();
            for (DownloadData downloadData : mToRemoveItems) {
                tokens.add(downloadData.getToken());
                HistoryData historyData = downloadData.getHistoryData();
                // type 1: game, type 2: novel
                if (historyData.getType() == 1) {

                    GameModel gameModel;
                    // The parsed model is cached on the history record so later clicks or
                    // deletions reuse it.
                    if (historyData.getModelObject() == null) {
                        gameModel = ModelsParser.fromJson(historyData.getModelJson(), GameModel.class);
                        historyData.setModelObject(gameModel);
                    } else {
                        gameModel = (GameModel) historyData.getModelObject();
                    }
                    StatsManager.onHistoryGameItemDelete(mContext, gameModel.getObjectId(), gameModel.getName());
                }
            }
            mToRemoveItems.clear();
            mDownloadManager.deleteTasks(tokens, true);
        }
    }

    /**
     * false fills the selection with every entry from getAllData, and true empties it; the full
     * rebind then redraws each check mark from mToRemoveItems.
     */
    public void allSelected(boolean checked) {
        if (!checked) {
            mToRemoveItems.clear();
            mToRemoveItems.addAll(getAllData());
        } else {
            mToRemoveItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadDataAdded(int token) {
        updateData();
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadDataRemoved(int token) {
        updateData();
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadDataRemoved(List<Integer> tokens) {
        updateData();
        notifyDataSetChanged();

        // Only the bulk removal also reports onDataRemoved.
        if (mContentObserver != null) {
            mContentObserver.onDataRemoved();
        }
    }

    @Override
    public void onDownloadDataUpdated(int token, int state) {
        // Only state 3 triggers a reload; any other state change leaves the lists as they are.
        if (state == 3) {
            updateData();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadDataLastVisitedTimeUpdate(int token) {
        updateData();
        notifyDataSetChanged();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            ManageableItemView.OnDownloadButtonClickListener,
            ManageableItemView.OnItemSelectedListener {

        private ManageableItemView mItemView;
        private ManageableItemStyle mItemStyle;
        private DownloadData mData;

        ItemViewHolder(ManageableItemView itemView, ManageableItemStyle itemStyle) {
            super(itemView);
            mItemView = itemView;
            mItemStyle = itemStyle;
        }

        /**
         * Listeners are set again on each bind because the holder now refers to a new mData. The
         * row is then opened or closed without animation to match mState.
         */
        public void bind(DownloadData data, boolean selected) {
            mData = data;
            setItemViewWithData(mItemView, data, mItemStyle);
            mItemView.setOnItemSelectedListener(this);
            mItemView.setOnDownloadButtonClickListener(this);
            mItemView.setOnClickListener(this);
            // The holder also handles the history button, so onClick can receive either the row or
            // that button.
            mItemView.setHistoryButtonOnClickListener(this);
            mItemView.setItemSelected(selected);
            switch (mState) {
                case NORMAL:
                    mItemView.close();
                    break;
                case SLIDE:
                    mItemView.open();
                    break;
            }
        }

        void openItemAnimation() {
            mItemView.openAnimation();
        }

        void closeItemAnimation() {
            mItemView.closeAnimation();
        }

        @Override
        public void onClick(View v) {
            switch (mState) {
                case NORMAL:
                    // In normal mode a click opens the entry: a game goes to its description
                    // screen and a novel to its index. Each model is parsed from JSON on first use
                    // and then cached.
                    HistoryData historyData = mData.getHistoryData();
                    if (historyData.getType() == 1) {
                        GameModel gameModel;
                        if (historyData.getModelObject() == null) {
                            gameModel = ModelsParser.fromJson(historyData.getModelJson(), GameModel.class);
                            historyData.setModelObject(gameModel);
                        } else {
                            gameModel = (GameModel) historyData.getModelObject();
                        }
                        Intent intent = GameDescActivity.getIntent(mContext, gameModel);
                        mContext.startActivity(intent);

                        // The stats event depends on which view was clicked, and for the history
                        // button, on whether its text is the start label or the continue label.
                        if (v.getId() == R.id.longerButton) {
                            String s = ((TextView) v).getText().toString();
                            if (s.equals(v.getContext().getString(R.string.start_to_play))) {
                                StatsManager.onHistoryGamePlayNowClick(v.getContext(), gameModel.getObjectId(), gameModel.getName());
                            } else {
                                StatsManager.onHistoryGameContinueToPlayClick(v.getContext(), gameModel.getObjectId(), gameModel.getName());
                            }
                        } else {
                            StatsManager.onHistoryGameItemClick(v.getContext(), gameModel.getObjectId(), gameModel.getName());
                        }
                    } else if (historyData.getType() == 2) {
                        NovelData novelData;
                        if (historyData.getModelObject() == null) {
                            novelData = ModelsParser.fromJson(historyData.getModelJson(), NovelData.class);
                            historyData.setModelObject(novelData);

                        } else {
                            novelData = (NovelData) historyData.getModelObject();
                        }
                        Intent intent = NovelIndexActivity.getIntent(mContext, novelData);
                        mContext.startActivity(intent);

                        if (v.getId() == R.id.longerButton) {
                            String s = ((TextView) v).getText().toString();
                            if (s.equals(v.getContext().getString(R.string.start_to_read))) {
                                StatsManager.onHistoryNovelReadNowClick(v.getContext());
                            } else {
                                StatsManager.onHistoryNovelContinueToReadClick(v.getContext());
                            }
                        } else {
                            StatsManager.onHistoryNovelItemClick(v.getContext());
                        }

                    }
                    break;

                case SLIDE:
                    // In edit mode a click only toggles the row's check mark.
                    mItemView.setItemSelected(!mItemView.isItemSelected());
                    break;
            }
        }

        @Override
        public void onSelected(boolean selected) {
            // Keeps mToRemoveItems free of duplicates and then reports its new size; for example,
            // checking two rows and then unchecking one reports 1, 2, 1.
            if (selected) {
                if (!mToRemoveItems.contains(mData)) {
                    mToRemoveItems.add(mData);
                }

            } else {
                if (mToRemoveItems.contains(mData)) {
                    mToRemoveItems.remove(mData);
                }
            }

            if (mContentObserver != null) {
                mContentObserver.onSelectedChanged(mToRemoveItems.size());
            }
        }

        @Override
        public void onResumeDownload() {
            // Resume and pause act on the download task identified by this entry's token.
            mDownloadManager.startDownload(mData.getToken());
        }

        @Override
        public void onPauseDownload() {
            mDownloadManager.pauseDownload(mData.getToken());
        }
    }

    private void setItemViewWithData(ManageableItemView mItemView,
                                     DownloadData data,
                                     ManageableItemStyle itemStyle) {

        HistoryData historyData = data.getHistoryData();
        mItemView.setToken(data.getToken());

        // The tag marks the entry as game or novel, and anything that is not type 1 is shown as a
        // novel.
        boolean isGame = historyData.getType() == 1;
        if (isGame) {
            mItemView.addTagView(R.layout.view_tag_game, R.string.game);
        } else {
            mItemView.addTagView(R.layout.view_tag_novel, R.string.novel);
        }

        mItemView.setTitle(historyData.getTitle());
        mItemView.setUpdateTime(String.format(
                mContext.getString(R.string.update_time_pattern),
                DATE_FORMAT.format(new Date(historyData.getUpdateAt()))));

        String sizeOrAuthor;
        // Download style shows the size and passes the row the entry's current state. Any other
        // style shows the author and a button whose label depends on whether the entry was ever
        // visited.
        switch (itemStyle) {
            case DOWNLOAD:
                mItemView.setShouldProceedDownloadDataChangedEvent(true);
                mItemView.onDownloadDataUpdated(data.getToken(), data.getState());
                sizeOrAuthor = String.format(
                        mContext.getString(R.string.size), historyData.getSize());
                break;

           default:
               mItemView.setShouldProceedDownloadDataChangedEvent(false);
               int buttonTextRes;
               if (isGame) {
                    sizeOrAuthor = String.format(
                            mContext.getString(R.string.game_author_pattern), historyData.getAuthor());
                    // A last visited time of 0 selects the start label; any other value selects
                    // the continue label.
                    buttonTextRes = data.getLastVisitedTime() == 0 ? R.string.start_to_play : R.string.continue_to_play;
                    mItemView.setHistoryButtonText(mContext.getString(buttonTextRes));
                } else {
                    buttonTextRes = data.getLastVisitedTime() == 0 ? R.string.start_to_read : R.string.continue_to_read;
                    sizeOrAuthor = String.format(
                            mContext.getString(R.string.novel_detail_author), historyData.getAuthor());
                    mItemView.setHistoryButtonText(mContext.getString(buttonTextRes));
                }
        }

        mItemView.setSizeOrAuthor(sizeOrAuthor);
        // A rounded default picture shows while Glide loads, and the loaded bitmap is center
        // cropped and rounded the same way before it is set.
        RoundedBitmapDrawable defaultDrawable = BitmapUtils.getRoundedBitmapDrawable(mContext,
                R.drawable.pic_vertical_default_diagram, 2);
        Glide.with(mContext)
                .load(historyData.getImg())
                .asBitmap()
                .placeholder(defaultDrawable)
                .centerCrop()
                .into(new BitmapImageViewTarget(mItemView.getImageView()) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                BitmapUtils.getRoundedBitmapDrawable(mContext, resource, 2);
                        view.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }
}
