/*
 * RecyclerView adapter that shows novels as book-style rows, followed by one extra trailing
 * position that LoadMoreAdapter types and binds. addItem merges each page into mNovels, updates
 * whether more can be loaded, redraws the whole list and, if attached to an XRecyclerView, ends
 * its refresh state 300 ms later. Rows are ManageableItemView instances; each bind fills in the
 * text, cover image and tags, and sets a click listener that passes the novel to the registered
 * OnItemClickListener.
 */
package com.dorralia.tdgame.module.novel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.BitmapUtils;
import com.dorralia.tdgame.comm.util.TDViewCompat;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.view.ManageableItemView;
import com.xlibs.xrv.view.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NovelAdapter extends LoadMoreAdapter {

    /**
     * View type for novel rows; it must differ from any type LoadMoreAdapter returns for the
     * trailing position, or that position would be cast to NovelViewHolder.
     */
    private static final int ViewType_Novel = 3;
    /**
     * A weak reference does not keep the list view reachable after the screen goes away; it is set
     * only when attached to an XRecyclerView.
     */
    private WeakReference<XRecyclerView> mRecyclerViewWeakReference;
    private OnItemClickListener mOnItemClickListener;
    private List<NovelData> mNovels = new ArrayList<>();
    private boolean haveHeader = false;

    public NovelAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ViewType_Novel) {
            ManageableItemView itemView = new ManageableItemView(parent.getContext());
            TDViewCompat.setBackground(parent.getContext(), itemView, R.color.colorCard);
            itemView.setItemStyle(ManageableItemView.ManageableItemStyle.BOOK);
            holder = new NovelViewHolder(itemView);
        } else holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ViewType_Novel) {
            NovelViewHolder novelViewHolder = (NovelViewHolder) holder;
            NovelData novelData = getItemData(position);
            novelViewHolder.bind(novelData);
        } else super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // One slot past the novels goes to the superclass: 3 novels give a count of 4, positions 0
        // to 2 are novels and position 3 goes to LoadMoreAdapter.
        return mNovels.size() + 1;
    }

    public boolean isEmpty() {
        return mNovels.isEmpty();
    }

    private NovelData getItemData(int position) {
        return position < mNovels.size() - 0 ? mNovels.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mNovels.size() - 0 ? ViewType_Novel : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof XRecyclerView)
            mRecyclerViewWeakReference = new WeakReference<XRecyclerView>((XRecyclerView) recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void addItem(boolean isInit, List<NovelData> list, boolean haveMore) {
        // The load-more flag comes from this page's haveMore even when the list is null.
        setCanLoadMore(haveMore);
        if (isInit) mNovels.clear();
        if (list != null) for (NovelData novelData : list) {
            // Novels already present by equals are skipped, so overlapping pages never show a
            // novel twice; the check scans the whole list for each incoming item.
            if (!mNovels.contains(novelData)) mNovels.add(novelData);
        }
        notifyDataSetChanged();
        if (mRecyclerViewWeakReference != null && mRecyclerViewWeakReference.get() != null) {
            final XRecyclerView recyclerView = mRecyclerViewWeakReference.get();
            // The refresh indicator is cleared 300 ms after the data change, on the view's UI
            // thread, and only if the view was still reachable when addItem ran.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefresh(false);
                }
            }, 300);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected boolean shouldLoadMore(int position) {
        // With a header, the expected position is one further along: for 3 novels the count is 4,
        // so load-more fires at position 4 with a header and at position 3 without one.
        return position == (haveHeader ? getItemCount() : getItemCount() - 1);
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    public interface OnItemClickListener {
        void onItemClick(NovelData novelData);
    }

    class NovelViewHolder extends RecyclerView.ViewHolder {

        ManageableItemView mItemView;

        public NovelViewHolder(ManageableItemView itemView) {
            super(itemView);
            mItemView = itemView;
        }

        public void bind(final NovelData novelData) {
            if (novelData != null) {
                mItemView.setTitle(novelData.getName());
                mItemView.setSizeOrAuthor(String.format(mItemView.getContext().getString(R.string.novel_detail_author), novelData.getAuthor()));
                mItemView.setUpdateTime(novelData.getUpdateAt());

                // Row views are recycled, so the listener is replaced on every bind to capture the
                // novel now shown in this row.
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null)
                            mOnItemClickListener.onItemClick(novelData);
                    }
                });

                RoundedBitmapDrawable placeHolder = BitmapUtils.getRoundedBitmapDrawable(mItemView.getContext(), R.drawable.pic_vertical_default_diagram, 2);
                Glide.with(mItemView.getContext()).load(novelData.getCover()).asBitmap()
                        .placeholder(placeHolder)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(mItemView.getImageView()) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the loaded bitmap with the same rounding argument as the
                                // placeholder, so the cover keeps its shape when it replaces the
                                // placeholder.
                                view.setImageDrawable(BitmapUtils.getRoundedBitmapDrawable(mItemView.getContext(), resource, 2));
                            }
                        });

                mItemView.addTags(novelData.getTags(), R.layout.view_tag_gray);
            }
        }
    }

}
