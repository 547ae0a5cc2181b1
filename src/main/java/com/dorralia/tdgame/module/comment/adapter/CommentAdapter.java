/*
 * Shows one comment thread in a RecyclerView: a group comment at position 0, a reply-count title
 * at position 1, the replies from position 2, and a load-more footer at the end while more pages
 * can be fetched. The type, item and count methods all use this one position layout, so they must
 * change together. addComments replaces the group comment and merges in new replies, and
 * updateComment patches counts and like state after a like. Row clicks and like taps go to the two
 * listener interfaces set by the caller.
 */
package com.dorralia.tdgame.module.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.TimeFormatter;
import com.dorralia.tdgame.glide.CircleTransform;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentUser;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.view.CommentItemView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends LoadMoreAdapter {

    /**
     * Any view type other than these two is created and bound by LoadMoreAdapter.
     */
    private static final int ViewType_Title = 4;
    private static final int ViewType_Comment = 3;
    /**
     * Replies in display order; addComments skips a comment the list already contains, so a page
     * fetched twice adds no duplicate rows.
     */
    private List<Comment> mReplyComments = new ArrayList<>();
    /**
     * Shown as the first row and also read by the title row for its reply count; a row counts as
     * the group row when it is this same object.
     */
    private Comment mGroupComment;
    private Context mContext;
    private OnCommentItemClickListener mOnCommentItemClickListener;
    private OnLikeListener mOnLikeListener;

    public CommentAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ViewType_Title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_title,
                    parent, false);
            holder = new CommentReplyTitleViewHolder(view);
        } else if (viewType == ViewType_Comment) {
            CommentItemView itemView = new CommentItemView(parent.getContext());
            holder = new CommentItemViewHolder(itemView);
        } else {
            holder =  super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class, not by position, so the title row gets the group comment
        // rather than an item looked up by position.
        if (holder instanceof CommentItemViewHolder) {
            ((CommentItemViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof CommentReplyTitleViewHolder) {
            ((CommentReplyTitleViewHolder) holder).bind(mGroupComment);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first. With a group comment, 3 replies and more to load, the
        // count is 6: position 5 is the footer, 1 is the title, and 0, 2, 3 and 4 are comment
        // rows.
        return isCanLoadMore() && position == getItemCount() - 1 ?
                super.getItemViewType(position) :
                position == 1 ? ViewType_Title : ViewType_Comment;
    }

    @Override
    public int getItemCount() {
        // One row for the group comment, one title row only when there are replies, then one row
        // per reply; the footer adds one more while loading more is enabled.
        int count =
                (mGroupComment == null ? 0 : 1) +
                        (mReplyComments.isEmpty() ? 0 : 1) +
                        mReplyComments.size();
        return isCanLoadMore() ? count + 1 : count;
    }

    @Override
    protected boolean shouldLoadMore(int position) {
        // True only when loading more is enabled and the position equals the full count, footer
        // row included.
        return position == getItemCount() && isCanLoadMore();
    }

    private Comment getItem(int position) {
        // Position 0 assumes the group comment is set; positions from 2 skip the group and title
        // rows, so position 2 maps to reply index 0. Position 1 is the title and never reaches
        // here.
        return position == 0 ? mGroupComment : mReplyComments.get(position - 2);
    }

    public boolean isEmpty() {
        return mReplyComments.isEmpty();
    }

    /**
     * canLoadMore is stored first, because getItemCount and getItemViewType read it once
     * notifyDataSetChanged runs. The group comment is replaced on every call, even when the reply
     * list is only appended to.
     */
    public void addComments(boolean isClear, Comment comment, List<Comment> newComments, boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
        mGroupComment = comment;
        if (isClear) {
            mReplyComments.clear();
        }

        // A null list leaves the replies as they are, or empty if isClear was set.
        if (newComments != null) {
            for (Comment c : newComments) {
                // contains relies on Comment.equals, so this check decides what counts as a
                // duplicate.
                if (!mReplyComments.contains(c)) {
                    mReplyComments.add(c);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void updateComment(Comment comment){
        // mGroupComment must already be set. Comments are matched by id, not by object.
        if(!mGroupComment.getId().equals(comment.getId())){
            Comment commentItem = null;
            for (Comment item : mReplyComments){
                if(item.getId().equals(comment.getId())){
                    commentItem = item;
                    break;
                }
            }
            if(commentItem != null){
                // Only the reply count, like count and liked flag are copied onto the existing
                // reply, so its other fields and its place in the list are kept.
                commentItem.setReplyCount(comment.getReplyCount());
                commentItem.setDiggCount(comment.getDiggCount());
                commentItem.setLiked(comment.isLiked());
            }
        }else{
            // The group comment is replaced as a whole with the new object.
            mGroupComment = comment;
        }

        notifyDataSetChanged();
    }

    class CommentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CommentItemView mItemView;
        private Comment mComment;

        public CommentItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (CommentItemView) itemView;

        }

        /**
         * The same holder is reused for the group row and for reply rows, so every view state set
         * below is set in both branches; a recycled view would otherwise keep the other kind's
         * dividers, listener or reply-button state.
         */
        void bind(Comment comment) {
            mComment = comment;

            mItemView.setUserName(comment.getCommentUser().getScreenName());
            mItemView.setReplyCount(comment.getReplyCount());
            mItemView.setLikeCount(comment.getDiggCount());
            mItemView.setPublishTime(TimeFormatter.getTimeRelativeToNow(mContext, comment.getCreateAt()));
            mItemView.setIsLiked(comment.isLiked());

            String content = mComment.getContent();
            SpannableString sp = new SpannableString(content);
            // A reply to another comment is shown through the comment_reply_format string, filled
            // with the target's screen name and then the content. The group comment never gets
            // this prefix.
            if (mComment != mGroupComment && mComment.getReplyTo() != null) {
                CommentUser commentUser = mComment.getReplyTo().getCommentUser();

                String replyFormat = mContext.getString(R.string.comment_reply_format);
                replyFormat = String.format(replyFormat, commentUser.getScreenName(), content);

                sp = new SpannableString(replyFormat);
                // The colored span starts at the first '@' in the formatted text and covers it
                // plus the screen name. For example, '@' at index 2 and a 3-character name give
                // the range 2 to 6, end exclusive.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B73E3")),
                        replyFormat.indexOf("@"),
                        replyFormat.indexOf("@") + commentUser.getScreenName().length() + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mItemView.setContent(sp);

            // The dividers show only on the group row, which is matched by object identity.
            if (mComment == mGroupComment) {
                mItemView.setTopDividerVisibility(View.VISIBLE);
                mItemView.setBottomDividerVisibility(View.VISIBLE);
            } else {
                mItemView.setTopDividerVisibility(View.GONE);
                mItemView.setBottomDividerVisibility(View.GONE);
            }

            // Reply rows report taps to the item listener and hide their reply button. The group
            // row is made not clickable and shows that button instead.
            if (!mComment.equals(mGroupComment)) {
                mItemView.setOnClickListener(this);
                mItemView.getTextViewReply().setVisibility(View.GONE);
            } else {
                mItemView.setOnClickListener(null);
                mItemView.setClickable(false);
                mItemView.getTextViewReply().setVisibility(View.VISIBLE);
            }
            // The like control gets a listener on every row, the group row included.
            mItemView.getTextViewLike().setOnClickListener(this);

            // The avatar is loaded with a default head picture as placeholder, no fade-in, and
            // cropped to a circle.
            Glide.with(mContext)
                    .load(comment.getCommentUser().getAvatarUrl())
                    .placeholder(R.drawable.pic_user_head_portrait_default)
                    .dontAnimate()
                    .transform(new CircleTransform(mContext))
                    .into(mItemView.getImageAvatar());
        }

        @Override
        public void onClick(View v) {
            // The root view reports an item click and the like text view reports the comment's id;
            // taps on other views do nothing. Each callback is skipped when its listener is not
            // set.
            if (v == mItemView) {
                if (mOnCommentItemClickListener != null) {
                    mOnCommentItemClickListener.onItemClick(mComment);
                }
            } else if (v == mItemView.getTextViewLike()) {
                if (mOnLikeListener != null) {
                    mOnLikeListener.like(mComment.getId());
                }
            }
        }
    }

    class CommentReplyTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleView;

        public CommentReplyTitleViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }

        void bind(Comment comment) {
            // The all_reply string is filled with the group comment's reply count.
            String title = mContext.getString(R.string.all_reply);
            title = String.format(title, comment.getReplyCount());
            SpannableString sp = new SpannableString(title);
            // The color covers the fixed characters at indices 4 and 5 of the formatted title.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B73E3")), 4, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTitleView.setText(sp);
        }
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.mOnCommentItemClickListener = onCommentItemClickListener;
    }

    public interface OnCommentItemClickListener {
        void onItemClick(Comment comment);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.mOnLikeListener = onLikeListener;
    }

    public interface OnLikeListener{
        void like(String commentId);
    }

}
