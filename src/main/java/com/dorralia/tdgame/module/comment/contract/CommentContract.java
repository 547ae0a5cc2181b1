/*
 * Defines the contract between the comment detail screen and its presenter. The presenter loads a
 * page of a thread, posts replies and likes comments. It reports back through loading, result,
 * error and single-comment update calls, each tagged with the Action that started it.
 */
package com.dorralia.tdgame.module.comment.contract;

import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

import java.util.List;

public interface CommentContract {
    interface View extends BaseView<CommentContract.Presenter>{
        /**
         * page lets the view tell a first load from a later page, and type says which request
         * produced the list.
         */
        void showCommentDetail(int page, Comment comment, List<Comment> comments, boolean canLoadMore, Action type);
        void showError(int page, int code, Action type);
        void setLoadingIndicator(int page, boolean active, Action type);
        /**
         * Used after a like to refresh one comment without reloading the list.
         */
        void updateComment(Comment comment);
    }

    interface Presenter extends BasePresenter{
        void loadCommentDetail(int page, String commentId, String deviceToken);
        void replyComment(String parentCommentId, String articleId, String content, String userId, String deviceToken);
        void likeComment(String commentId, String userId, String deviceToken);
    }

    enum  Action{
        LOAD_DETAIL,
        LIKE_COMMENT,
        REPLY_COMMENT
    }
}
