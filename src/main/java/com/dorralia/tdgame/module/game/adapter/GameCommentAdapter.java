/*
 * Shows a paged list of comments for a game in a RecyclerView, followed by one trailing row from
 * LoadMoreAdapter once at least one comment exists. addItem loads pages, and updateComment patches
 * counts on a comment already shown. Each CommentViewHolder routes item, reply and like clicks
 * either to CommentActivity or to the OnLikeListener given to the constructor.
 */
package com.dorralia.tdgame.module.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.BitmapUtils;
import com.dorralia.tdgame.comm.util.TimeFormatter;
import com.dorralia.tdgame.glide.CircleTransform;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.comment.activity.CommentActivity;
import com.dorralia.tdgame.view.CommentItemView;

import java.util.ArrayList;
import java.util.List;

public class GameCommentAdapter extends LoadMoreAdapter {

    private static final int ViewType_CommentItem = 3;
    private List<Comment> mComments = new ArrayList<>();
    private Context mContext;
    private OnLikeListener mOnLikeListener;

    public GameCommentAdapter(Context context, OnLikeListener onLikeListener) {
        super(context);
        mContext = context;
        mOnLikeListener = onLikeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == ViewType_CommentItem) {
            viewHolder = new CommentViewHolder(new CommentItemView(parent.getContext()));
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Comment rows index mComments directly, since no header row comes before them.
        if (holder instanceof CommentViewHolder) {
            Comment comment = mComments.get(position);
            ((CommentViewHolder) holder).bind(comment);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row but the last is a comment, and the last is the trailing row from
        // LoadMoreAdapter; with no comments the count is 0 and no row asks.
        return position != getItemCount() - 1
                ? ViewType_CommentItem
                : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // No rows at all while empty, so the trailing row appears only with the first comment;
        // e.g. 10 comments give 11 rows.
        return !mComments.isEmpty() ? mComments.size() + 1 : 0;
    }

    @Override
    protected boolean shouldLoadMore(int position) {
        return position == getItemCount();
    }

    /**
     * Page 0 replaces the list, and any other page is appended without removing duplicates; data
     * must not be null.
     */
    public void addItem(int pageIndex, List<Comment> data, boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
        if (pageIndex == 0) {
            mComments.clear();
        }
        mComments.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Finds the first shown comment equal to the given one and copies the like count, reply count
     * and liked flag into it in place; an unknown comment changes nothing and triggers no redraw.
     */
    public void updateComment(Comment comment) {
        Comment oldComment = null;
        for (Comment c : mComments) {
            if (c.equals(comment)) {
                oldComment = c;
                break;
            }
        }
        if (oldComment != null) {
            oldComment.setDiggCount(comment.getDiggCount());
            oldComment.setReplyCount(comment.getReplyCount());
            oldComment.setLiked(comment.isLiked());
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return mComments.isEmpty();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Comment mComment;
        private CommentItemView mItemView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mItemView = (CommentItemView) itemView;
        }

        void bind(Comment comment) {
            mComment = comment;

            mItemView.setUserName(mComment.getCommentUser().getScreenName());
            mItemView.setContent(mComment.getContent());
            mItemView.setReplyCount(comment.getReplyCount());
            mItemView.setLikeCount(comment.getDiggCount());
            mItemView.setPublishTime(TimeFormatter.getTimeRelativeToNow(mContext, mComment.getCreateAt()));

            // Bottom divider only on the last comment and top divider only on the first, by
            // equals() position in mComments; a single comment gets both.
            if (mComments.indexOf(comment) == mComments.size() - 1) {
                mItemView.setBottomDividerVisibility(View.VISIBLE);
            } else {
                mItemView.setBottomDividerVisibility(View.GONE);
            }
            mItemView.setIsLiked(comment.isLiked());
            // The holder listens to the whole item, the reply view and the like view, and onClick
            // tells them apart by view identity.
            mItemView.setOnClickListener(this);
            mItemView.setOnReplyClickListener(this);
            mItemView.setOnLikeClickListener(this);

            if (mComments.indexOf(comment) == 0) {
                mItemView.setTopDividerVisibility(View.VISIBLE);
            } else {
                mItemView.setTopDividerVisibility(View.GONE);
            }

            // The avatar is shown as a circle, with the default head picture as a round
            // placeholder while loading.
            RoundedBitmapDrawable roundedBitmapDrawable = BitmapUtils.getCircleDrawable(
                    mContext, R.drawable.pic_user_head_portrait);

            Glide.with(mContext).load(comment.getCommentUser().getAvatarUrl())
                    .placeholder(roundedBitmapDrawable)
                    .dontAnimate()
                    .transform(new CircleTransform(mContext))
                    .into(mItemView.getImageAvatar());
        }

        @Override
        public void onClick(View v) {
            // Reply opens CommentActivity, passing true only when the comment already has replies.
            if (v == mItemView.getTextViewReply()) {
                Intent intent = CommentActivity.getIntent(
                        mContext,
                        mComment,
                        mComment.getReplyCount() != 0);
                mContext.startActivity(intent);
            } else if (v == mItemView.getTextViewLike()) {
                // Like only reports the comment id and changes nothing locally; the shown counts
                // change through updateComment.
                if (mOnLikeListener != null) {
                    mOnLikeListener.like(mComment.getId());
                }
            } else {
                // A click anywhere else on the item opens CommentActivity with the flag false.
                Intent intent = CommentActivity.getIntent(mContext, mComment, false);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Receives the id of a comment whose like control was tapped.
     */
    public interface OnLikeListener {
        void like(String commentId);
    }
}
