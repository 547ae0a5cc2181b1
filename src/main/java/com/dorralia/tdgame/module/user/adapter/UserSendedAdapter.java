/*
 * Lists comments the user has sent, followed by one extra row left to LoadMoreAdapter. addItem
 * replaces or extends the list and refreshes the views; when an XRecyclerView is attached, it also
 * ends that view's refresh state after 300 ms. Positions below the list size become
 * SenedItemViewHolder rows, and later positions go to the base class. Each row shows the comment
 * text, a relative time and the item's source in 《》 brackets, and opens the comment screen when
 * tapped.
 */
package com.dorralia.tdgame.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.TimeFormatter;
import com.dorralia.tdgame.model.user.SendedItemData;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.comment.activity.CommentActivity;
import com.xlibs.xrv.view.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserSendedAdapter extends LoadMoreAdapter {

    /**
     * onCreateViewHolder routes by this value, so a base-class view type equal to it would get the
     * sent-comment layout.
     */
    private static final int ViewType_SendedItem = 3;
    private List<SendedItemData> mSendedItemDatas = new ArrayList<>();

    private boolean haveHeader;

    /**
     * Held weakly so the adapter does not keep the list view alive. It stays null unless the
     * adapter is attached to an XRecyclerView.
     */
    private WeakReference<XRecyclerView> mXRecyclerViewWeakReference;

    public UserSendedAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ViewType_SendedItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sended_comment,parent,false);
            holder = new SenedItemViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof SenedItemViewHolder)) {
            super.onBindViewHolder(holder, position);
        } else {
            SenedItemViewHolder senedItemViewHolder = (SenedItemViewHolder) holder;
            senedItemViewHolder.bind(getItemData(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts one slot beyond the data: 2 items give 3 positions, and position 2 is handled by
        // the base class.
        return mSendedItemDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int cnt = mSendedItemDatas.size();
        if (position < cnt) {
            return ViewType_SendedItem;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof XRecyclerView) {
            mXRecyclerViewWeakReference = new WeakReference<>((XRecyclerView) recyclerView);
        }
    }

    public boolean isEmpty() {
        return mSendedItemDatas.isEmpty();
    }

    /**
     * Returns null past the list, but binding reaches this only for positions below its size.
     */
    private SendedItemData getItemData(int position) {
        int cnt = mSendedItemDatas.size();
        if (position < cnt) {
            return mSendedItemDatas.get(position);
        } else {
            return null;
        }
    }

    /**
     * Sets the load-more flag, then clears the list when refresh is true and appends otherwise.
     * Items equal to ones already held, or to ones earlier in the same batch, are skipped.
     */
    public void addItem(boolean refresh, List<SendedItemData> data, boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
        if (refresh) {
            mSendedItemDatas.clear();
        }
        if (data != null) {
            for (SendedItemData sendedItemData : data) {
                if (!mSendedItemDatas.contains(sendedItemData)) {
                    mSendedItemDatas.add(sendedItemData);
                }
            }
        }
        notifyDataSetChanged();
        notifyDataSetChanged();
        // Turns the XRecyclerView's refresh state off 300 ms later, provided it is still
        // reachable.
        if (mXRecyclerViewWeakReference != null) {
            final XRecyclerView recyclerView = mXRecyclerViewWeakReference.get();
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefresh(false);
                    }
                }, 300);
            }
        }
    }

    @Override
    protected boolean shouldLoadMore(int position) {
        // With no header, the trigger is the last position (2 for two items). With a header, it is
        // getItemCount() itself (3 in that example).
        if (haveHeader) {
            return position == getItemCount();
        } else {
            return position == getItemCount() - 1;
        }
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    class SenedItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mContent;
        TextView mTime;
        TextView mName;
        View mBottomDivider;
        SendedItemData mItemData;
        public SenedItemViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mName = (TextView) itemView.findViewById(R.id.name);
            mBottomDivider = itemView.findViewById(R.id.bottomDivider);
        }

        void bind(SendedItemData itemData) {
            mItemData = itemData;
            mContent.setText(itemData.getContent());
            mTime.setText(TimeFormatter.getTimeRelativeToNow(itemView.getContext(),itemData.getCreateAt()));
            mName.setText(String.format("《%s》",itemData.getFrom()));

            // Only the row holding the list's last item, as found by indexOf, shows the bottom
            // divider.
            if (mSendedItemDatas.indexOf(mItemData) == mSendedItemDatas.size() - 1) {
                mBottomDivider.setVisibility(View.VISIBLE);
            } else {
                mBottomDivider.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on items without a comment do nothing; otherwise the comment screen opens for
            // that comment.
            if (mItemData.getComment() != null) {
                Intent intent = CommentActivity.getIntent(itemView.getContext(),mItemData.getComment(),false);
                itemView.getContext().startActivity(intent);
            }
        }
    }

}
