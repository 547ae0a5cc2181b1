/*
 * Feeds a RecyclerView with saved search keywords followed by one trailing clear-history row.
 * setData replaces the keyword list, and each keyword row reports taps through
 * OnKeywordClickListener. The footer row calls clearData, which empties the list on screen and
 * asks the presenter to clear stored history. The footer never sits in mHistories; it exists only
 * through the extra item count and its view type.
 */
package com.dorralia.tdgame.module.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.db.data.SearchHistory;
import com.dorralia.tdgame.module.search.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {
    private static final int TYPE_FOOTER = 2000;
    private static final int TYPE_ITEM = 1000;
    private List<SearchHistory> mHistories = new ArrayList<>();

    private SearchContract.Presenter mPresenter;

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    private OnKeywordClickListener mOnKeywordClickListener;

    public SearchHistoryAdapter(@NonNull SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        RecyclerView.ViewHolder viewHolder;
        Context context = parent.getContext();
        // Any view type other than TYPE_ITEM gets the clear-history layout, so the footer is the
        // fallback case.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout
                    .layout_search_history, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout
                    .layout_search_history_clear, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders bind nothing, so only item positions reach get(position), and those are
        // all below mHistories.size().
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(mHistories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 3 histories give 4 rows, and an empty history still shows
        // the footer alone.
        return mHistories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 3 histories, position 3 gives TYPE_FOOTER
        // and positions 0 to 2 give TYPE_ITEM.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        mOnKeywordClickListener = listener;
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list do not
     * alter the rows; null counts as empty and leaves only the footer.
     */
    public void setData(List<SearchHistory> list) {
        mHistories.clear();
        if (list != null) {
            mHistories.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // The visible list is emptied first, then the stored history is cleared through the
        // presenter.
        mHistories.clear();
        notifyDataSetChanged();
        mPresenter.clearSearchHistory();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clearData();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        TextView mTextView;
        /**
         * Holds the keyword of the entry last bound, so a recycled holder reports the keyword it
         * currently shows.
         */
        String keyword;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tvKeyword);
        }

        public void bindData(SearchHistory searchHistory) {
            keyword = searchHistory.getKeyword();
            mTextView.setText(keyword);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if (mOnKeywordClickListener != null) {
                mOnKeywordClickListener.onKeywordClick(keyword);
            }
        }
    }
}
