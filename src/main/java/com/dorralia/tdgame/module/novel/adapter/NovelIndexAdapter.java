/*
 * Chapter list for one novel, with a header row on top that shows the chapter count. setIndexDatas
 * replaces the whole list and redraws it; header and chapter rows use separate holders under a
 * shared abstract base and are picked by view type.
 */
package com.dorralia.tdgame.module.novel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.model.NovelIndexData;

import java.util.ArrayList;
import java.util.List;

public class NovelIndexAdapter extends RecyclerView.Adapter<NovelIndexAdapter.NovelIndexViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;

    private List<NovelIndexData> mIndexDatas = new ArrayList<>();

    public NovelIndexAdapter() {
    }

    /**
     * 获取指定位置的数据类型
     * 注意第一行为 Header
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        else return TYPE_NORMAL;
    }

    @Override
    public NovelIndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NovelIndexViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_novel_index_recycler_header, parent, false);
            viewHolder = new NovelIndexHeaderViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_novel_index_recycler_item, parent, false);
            viewHolder = new NovelIndexChapterItemViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NovelIndexViewHolder holder, int position) {
        if (holder instanceof NovelIndexChapterItemViewHolder) {
            // holder 传过来的索引是向上偏移 1 的
            NovelIndexData data = mIndexDatas.get(position - 1);
            NovelIndexChapterItemViewHolder chapterViewHolder = (NovelIndexChapterItemViewHolder) holder;
            chapterViewHolder.mTvChapterName.setText(data.getChapName());
        } else {
            Context context = holder.itemView.getContext();
            NovelIndexHeaderViewHolder headerViewHolder = (NovelIndexHeaderViewHolder) holder;
            // The count is the size of the chapter list without the header, put into the
            // index_count format string.
            headerViewHolder.mTvChapterNum.setText(String.format(context.getString(R.string.index_count), mIndexDatas.size()));
        }
    }

    /**
     * 获取整个 Adapter 的数据个数，注意包括了 Header
     */
    @Override
    public int getItemCount() {
        return mIndexDatas.size() + 1;
    }

    /**
     * 设置数据
     * @param datas 数据列表
     */
    public void setIndexDatas(List<NovelIndexData> datas) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show until the next call; a null list makes addAll throw after the old entries are
        // already cleared.
        mIndexDatas.clear();
        mIndexDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Common base, so one adapter type parameter covers both header and chapter holders;
     * onBindViewHolder tells them apart with instanceof.
     */
    abstract class NovelIndexViewHolder extends RecyclerView.ViewHolder {
        public NovelIndexViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NovelIndexHeaderViewHolder extends NovelIndexViewHolder {

        TextView mTvChapterNum;
        View mViewAscending;
        View mViewDescending;

        public NovelIndexHeaderViewHolder(View itemView) {
            super(itemView);
            mTvChapterNum = (TextView) itemView.findViewById(R.id.tvChapterNum);
            mViewAscending = itemView.findViewById(R.id.tvDescending);
            mViewDescending = itemView.findViewById(R.id.tvAscending);
        }
    }

    class NovelIndexChapterItemViewHolder extends NovelIndexViewHolder {

        TextView mTvChapterName;

        public NovelIndexChapterItemViewHolder(View itemView) {
            super(itemView);
            // Chapter rows need only the name view, which onBindViewHolder fills.
            mTvChapterName = (TextView) itemView.findViewById(R.id.tvChapterName);
        }
    }
}
