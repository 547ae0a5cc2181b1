/*
 * Lists download entries in two sections: unfinished tasks first, then finished ones, with one
 * title row between them that shows how many are finished. updateData reloads both lists from
 * TDDownloadDataManager, and the base class calls it on construction and on each data change
 * callback. View types, item lookup and counts all come from the two list sizes. The title row has
 * its own holder, while every other row uses the base class's ManageableItemView holder.
 */
package com.dorralia.tdgame.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle;

import java.util.ArrayList;
import java.util.List;

import static com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle.DOWNLOAD;
import static com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle.HISTORY;

public class DownloadAdapter extends ItemAdapter {

    /**
     * These view type codes are also what getItemStyle receives, because the base class passes the
     * view type to it.
     */
    private static final int ViewType_Downloading = 1;
    private static final int ViewType_CompletedTitle = 2;
    private static final int ViewType_Completed = 3;

    private List<DownloadData> mDownloadingData;
    private List<DownloadData> mCompletedData;

    public DownloadAdapter(Context context, ContentObserver contentObserver) {
        super(context, contentObserver);
    }

    @Override
    protected void updateData() {
        mDownloadingData = TDDownloadDataManager.getInstance(mContext)
                .getNotCompletedDownloadData();
        mCompletedData = TDDownloadDataManager.getInstance(mContext)
                .getCompletedDownloadData();

        if (mContentObserver != null) {
            // Reports only real entries and leaves out the title row.
            mContentObserver.onDataChanged(getRealItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Take 2 unfinished and 3 finished entries: positions 0 and 1 are downloading rows, 2 is
        // the title, and 3 to 5 are finished rows. When nothing is finished, the count stops
        // before the title position, so that position is never asked for.
        if (position < mDownloadingData.size()) {
            return ViewType_Downloading;

        } else if (position == mDownloadingData.size()) {
            return ViewType_CompletedTitle;

        } else {
            return ViewType_Completed;
        }
    }

    @Override
    protected ManageableItemStyle getItemStyle(int position) {
        if (position == ViewType_Downloading) {
            return DOWNLOAD;

        } else if (position == ViewType_Completed){
            return HISTORY;

        } else {
            return null;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                                         ManageableItemStyle itemStyle) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == ViewType_CompletedTitle) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_download_completed_title, parent, false);
            viewHolder = new CompletedTitleViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType, itemStyle);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompletedTitleViewHolder) {
            CompletedTitleViewHolder viewHolder = (CompletedTitleViewHolder) holder;
            viewHolder.mTextView.setText(
                    String.format(mContext.getString(R.string.already_download),
                            mCompletedData.size()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected DownloadData getItem(int position) {
        DownloadData item = null;
        if (position < mDownloadingData.size()) {
            item = mDownloadingData.get(position);
        } else {
            // Skips the unfinished rows and the title row. With 2 unfinished, position 4 maps to
            // finished index 1, while title position 2 maps to -1 and yields null.
            position = position - mDownloadingData.size() - 1;
            if (position >= 0) {
                item = mCompletedData.get(position);
            }
        }

        return item;
    }

    @Override
    public int getItemCount() {
        // Adds one for the title row only when at least one finished entry exists.
        return mCompletedData.isEmpty() ? getRealItemCount() : getRealItemCount() + 1;
    }

    @Override
    protected List<DownloadData> getAllData() {
        // Unfinished entries come first, matching the row order, so select-all covers both
        // sections.
        List<DownloadData> allData = new ArrayList<>(getRealItemCount());
        allData.addAll(mDownloadingData);
        allData.addAll(mCompletedData);
        return allData;
    }

    private int getRealItemCount() {
        return mDownloadingData.size() + mCompletedData.size();
    }

    @Override
    public boolean isEmpty() {
        return (mCompletedData == null || mCompletedData.isEmpty())
                && (mDownloadingData == null || mDownloadingData.isEmpty());
    }

    private class CompletedTitleViewHolder extends RecyclerView.ViewHolder {

         TextView mTextView;

        CompletedTitleViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
