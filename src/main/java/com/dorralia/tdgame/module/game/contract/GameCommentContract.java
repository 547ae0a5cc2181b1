/*
 * Defines the contract for the comment screen. A presenter loads, posts and likes game comments,
 * and a view renders them. Each view callback carries an Action, so the view can tell which
 * operation a loading state, result or error belongs to.
 */
package com.dorralia.tdgame.module.game.contract;

import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

import java.util.List;

public interface GameCommentContract {

    enum Action {
        LOAD_COMMENT, DO_COMMENT, LIKE_COMMENT
    }

    interface Presenter extends BasePresenter {

        void loadComment(String gameId, String userId, int page);

        void doComment(String userId, String token, String gameId, String content);

        void likeComment(String commentId, String userId, String token);

    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(int page, boolean isLoading, Action action);

        void showComments(int page, int totalComment, List<Comment> comments, boolean
                isCanLoadMore, Action action);

        void updateComment(Comment comment);

        void showError(int page, int error, Action action);

    }
}
