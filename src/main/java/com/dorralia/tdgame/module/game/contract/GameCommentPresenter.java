/*
 * Drives the comment screen by passing view requests to CommentDataSource and sending the results
 * back through a view that it holds only weakly. Loading and posting follow one pattern: show the
 * indicator, send the request, then on response or failure clear the indicator and show either
 * comments or an error tagged with the action. A response code of 0 counts as success. Any other
 * response code, or a failure code, goes to showError. Posting is reported as page FIRST_PAGE.
 */
package com.dorralia.tdgame.module.game.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.data.comment.CommentDataSource;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.UserData;

import java.lang.ref.WeakReference;

public class GameCommentPresenter implements GameCommentContract.Presenter {

    /**
     * Number of comments requested per page. A reply holding at least this many comments marks the
     * list as able to load more.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Pages are zero-based here, so page 0 starts at offset 0.
     */
    public static final int FIRST_PAGE = 0;

    private CommentDataSource mDataSource;
    /**
     * Held weakly so that a pending request does not keep a finished view alive. Every callback
     * reads it again and does nothing once it has been cleared.
     */
    private WeakReference<GameCommentContract.View> mViewWeakReference;

    public GameCommentPresenter(CommentDataSource dataSource, GameCommentContract.View view) {
        mDataSource = dataSource;
        mViewWeakReference = new WeakReference<>(view);

        // Links the view to this presenter as soon as the presenter is built, so no separate
        // attach call is needed.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadComment(String gameId, String userId, final int page) {
        final GameCommentContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(page, true, GameCommentContract.Action.LOAD_COMMENT);
        }
        // Turns the page index into an item offset: page 2 with PAGE_SIZE 20 asks for 20 items
        // starting at offset 40. The request is sent even when the view is already gone.
        mDataSource.getGameComments(gameId, userId, PAGE_SIZE, page * PAGE_SIZE, new
                RequestCallback<RequestResult<CommentList>>() {
                    @Override
                    public void onResponse(RequestResult<CommentList> response) {
                        final GameCommentContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(page, false, GameCommentContract.Action
                                    .LOAD_COMMENT);
                            // Code 0 is the success case. isCanLoadMore is true only when the page
                            // came back full: 20 items gives true, 13 items gives false.
                            if (response.getCode() == 0) {
                                CommentList header = response.getData();
                                view.showComments(page, header.getTotalCommentCount(), header
                                        .getComments(), header.getComments().size() >= PAGE_SIZE,
                                        GameCommentContract.Action
                                                .LOAD_COMMENT);
                            } else {
                                view.showError(page, response.getCode(), GameCommentContract
                                        .Action.LOAD_COMMENT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Read again because the view may have been released while the request was
                        // in flight.
                        final GameCommentContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(page, false, GameCommentContract.Action
                                    .LOAD_COMMENT);
                            view.showError(page, code, GameCommentContract.Action.LOAD_COMMENT);
                        }
                    }
                });

    }

    @Override
    public void doComment(String userId, String token, String gameId, String content) {
        final GameCommentContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(FIRST_PAGE, true, GameCommentContract.Action.DO_COMMENT);
        }
        // Puts the poster's user id and token, the target game and the text into one request
        // object.
        GameCommentData data = new GameCommentData();
        data.setUserId(userId);
        data.setToken(token);
        data.setGameId(gameId);
        data.setContent(content);

        // PAGE_SIZE goes along with the post, and the reply is shown as page FIRST_PAGE. Posting
        // therefore yields a first page of comments, not a single comment.
        mDataSource.commentGame(data, PAGE_SIZE, new RequestCallback<RequestResult<CommentList>>
                () {
            @Override
            public void onResponse(RequestResult<CommentList> response) {
                final GameCommentContract.View view = mViewWeakReference.get();
                if (view != null) {
                    view.setLoadingIndicator(FIRST_PAGE, false, GameCommentContract.Action
                            .DO_COMMENT);
                    if (response.getCode() == 0) {
                        CommentList header = response.getData();
                        view.showComments(FIRST_PAGE, header.getTotalCommentCount(), header
                                .getComments
                                        (), header.getComments().size() >= PAGE_SIZE,
                                GameCommentContract.Action.DO_COMMENT);
                    } else {
                        view.showError(FIRST_PAGE, response.getCode(), GameCommentContract.Action
                                .DO_COMMENT);
                    }
                }
            }

            @Override
            public void onFailure(int code) {
                final GameCommentContract.View view = mViewWeakReference.get();
                if (view != null) {
                    view.setLoadingIndicator(FIRST_PAGE, false, GameCommentContract.Action
                            .DO_COMMENT);
                    view.showError(FIRST_PAGE, code, GameCommentContract.Action.DO_COMMENT);
                }
            }
        });
    }

    @Override
    public void likeComment(String commentId, String userId, String token) {
        // Only the user id and token are set; the comment being liked is passed separately as
        // commentId.
        UserData data = new GameCommentData();
        data.setUserId(userId);
        data.setToken(token);

        mDataSource.likeComment(commentId, data, new RequestCallback<RequestResult<Comment>>() {
            @Override
            public void onResponse(RequestResult<Comment> response) {
                // A successful like returns the updated comment, which the view applies through
                // updateComment. No loading indicator is shown for likes, and a non-zero code
                // changes nothing on screen.
                final GameCommentContract.View view = mViewWeakReference.get();
                if (view != null) {
                    if (response.getCode() == 0) {
                        view.updateComment(response.getData());
                    }
                }
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }
}
