/*
 * Shows a list of received comments followed by one extra row owned by LoadMoreAdapter. addItem
 * fills or replaces the list and refreshes the views; when an XRecyclerView is attached, it also
 * ends that view's refresh state shortly after. getItemViewType, onCreateViewHolder and
 * onBindViewHolder send positions below the list size to ReceivedItemViewHolder and every later
 * position to the base class. Each item row shows the author's name, circular avatar and relative
 * time, and opens the comment screen when tapped.
 */
package com.dorralia.tdgame.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.BitmapUtils;
import com.dorralia.tdgame.comm.util.TimeFormatter;
import com.dorralia.tdgame.glide.CircleTransform;
import com.dorralia.tdgame.model.user.ReceivedItemData;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.comment.activity.CommentActivity;
import com.xlibs.xrv.view.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserReceivedAdapter extends LoadMoreAdapter {

    /**
     * onCreateViewHolder routes by this value, so a base-class view type equal to it would be
     * inflated as a received-comment row.
     */
    private static final int ViewType_ReceivedItem = 3;

    private List<ReceivedItemData> mReceivedItemDatas = new ArrayList<>();

    /**
     * Set only through setHaveHeader; it shifts the position at which shouldLoadMore fires.
     */
    private boolean haveHeader;

    /**
     * Held weakly so the adapter does not keep the list view alive. It is set only when the
     * adapter is attached to an XRecyclerView, and addItem skips the refresh reset otherwise.
     */
    private WeakReference<XRecyclerView> mXRecyclerViewWeakReference;

    public UserReceivedAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ViewType_ReceivedItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_received_comment,parent,false);
            holder = new ReceivedItemViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ReceivedItemViewHolder)) {
            super.onBindViewHolder(holder, position);
        } else {
            ReceivedItemViewHolder receivedItemViewHolder = (ReceivedItemViewHolder) holder;
            receivedItemViewHolder.bind(getItemData(position));
        }
    }

    @Override
    public int getItemCount() {
        // One slot past the data is always counted: with 3 items the count is 4, and position 3
        // goes to the base class.
        return mReceivedItemDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int cnt = mReceivedItemDatas.size();
        if (position < cnt) {
            return ViewType_ReceivedItem;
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
        return mReceivedItemDatas.isEmpty();
    }

    /**
     * Returns null past the list, but only ReceivedItemViewHolder holders reach this, and those
     * exist only at positions below the list size.
     */
    private ReceivedItemData getItemData(int position) {
        int cnt = mReceivedItemDatas.size();
        if (position < cnt) {
            return mReceivedItemDatas.get(position);
        } else {
            return null;
        }
    }

    /**
     * Updates the load-more flag first. It then clears the list when refresh is true, or appends
     * to it otherwise.
     */
    public void addItem(boolean refresh, List<ReceivedItemData> data, boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
        if (refresh) {
            mReceivedItemDatas.clear();
        }
        if (data != null) {
            for (ReceivedItemData receivedItemData : data) {
                // contains compares with equals, so an item equal to one already held is dropped,
                // whether it came from an earlier page or is repeated in the same batch.
                if (!mReceivedItemDatas.contains(receivedItemData)) {
                    mReceivedItemDatas.add(receivedItemData);
                }
            }
        }
        notifyDataSetChanged();
        notifyDataSetChanged();
        // After 300 ms the list's refresh state is turned off, provided the XRecyclerView has not
        // been collected. If no XRecyclerView was attached, nothing is reset.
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
        // Without a header, loading is triggered at the last position, e.g. 3 for three items.
        // With a header the compared position is getItemCount() itself, 4 in that example.
        if (haveHeader) {
            return position == getItemCount();
        } else {
            return position == getItemCount() - 1;
        }
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    /**
     * Holds one received-comment row. bind must run before a click, since onClick reads the item
     * that bind stores.
     */
    class ReceivedItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mContent;
        ImageView mImageView;
        TextView mTime;
        TextView mName;
        View mBottomDivider;
        ReceivedItemData mItemData;

        public ReceivedItemViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mName = (TextView) itemView.findViewById(R.id.name);
            mImageView = (ImageView) itemView.findViewById(R.id.avatar);
            mBottomDivider = itemView.findViewById(R.id.bottomDivider);
        }

        void bind(ReceivedItemData itemData) {
            mItemData = itemData;
            mContent.setText(itemData.getContent());
            mTime.setText(TimeFormatter.getTimeRelativeToNow(itemView.getContext(),itemData.getCreateAt()));
            mName.setText(itemData.getCommentUser().getScreenName());
            itemView.setOnClickListener(this);

            // The bottom divider is shown only on the row whose item is last in the list, as found
            // by indexOf.
            if (mReceivedItemDatas.indexOf(itemData) == mReceivedItemDatas.size() - 1) {
                mBottomDivider.setVisibility(View.VISIBLE);
            } else {
                mBottomDivider.setVisibility(View.GONE);
            }

            // The avatar is cropped into a circle, with a circular default image shown until it
            // arrives.
            RoundedBitmapDrawable placeholderDrawable = BitmapUtils.getCircleDrawable(itemView.getContext(),R.drawable.pic_user_head_portrait);
            Glide.with(itemView.getContext()).load(itemData.getCommentUser().getAvatarUrl())
                    .placeholder(placeholderDrawable)
                    .centerCrop().dontAnimate()
                    .transform(new BitmapTransformation[]{new CircleTransform(itemView.getContext())})
                    .into(mImageView);
        }

        @Override
        public void onClick(View v) {
            // Taps on items that carry no comment are ignored.
            if (mItemData.getComment() != null) {
                Intent intent = CommentActivity.getIntent(itemView.getContext(),mItemData.getComment(),false);
                itemView.getContext().startActivity(intent);
            }
        }
    }
}
