/*
 * Shows the visited history as one flat list in history style and reloads it from
 * TDDownloadDataManager whenever the base class calls updateData. A row position maps straight to
 * an index in that list, and select-all uses the same list.
 */
package com.dorralia.tdgame.module.my.adapter;

import android.content.Context;

import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle;

import java.util.List;

import static com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle.HISTORY;

public class HistoryAdapter extends ItemAdapter {

    private List<DownloadData> mVisitedHistory;

    public HistoryAdapter(Context context, ContentObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean isEmpty() {
        return mVisitedHistory == null || mVisitedHistory.isEmpty();
    }

    @Override
    protected void updateData() {
        mVisitedHistory = TDDownloadDataManager.getInstance(mContext)
                .getVisitedDownloadData();
        if (mContentObserver != null) {
            // With no title row, the item count equals the number of entries, and that count is
            // what the observer receives.
            mContentObserver.onDataChanged(getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return mVisitedHistory.size();
    }

    @Override
    protected List<DownloadData> getAllData() {
        // Returns the held list itself, and allSelected in the base class copies its contents
        // rather than keeping it.
        return mVisitedHistory;
    }

    @Override
    protected ManageableItemStyle getItemStyle(int position) {
        return HISTORY;
    }

    @Override
    protected DownloadData getItem(int position) {
        return mVisitedHistory.get(position);
    }
}
