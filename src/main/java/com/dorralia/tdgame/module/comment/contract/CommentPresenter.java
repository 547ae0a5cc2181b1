/*
 * Carries out the comment contract by calling a CommentDataSource and sending each result to the
 * view. Every request turns the view's loading indicator on first, then off in both the response
 * and the failure callback, before it shows data or an error. The view is held weakly and looked
 * up again in each callback, so a view that is gone gets no calls. Replies and likes report as
 * FIRST_PAGE, and a reply's response is shown as a fresh first page of the thread.
 */
package com.dorralia.tdgame.module.comment.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.data.comment.CommentDataSource;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.CommentReplyData;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.UserData;

import java.lang.ref.WeakReference;

public class CommentPresenter implements CommentContract.Presenter {
    public final static int FIRST_PAGE = 0;
    private static final int PAGE_SIZE = 20;

    private CommentDataSource mDataSource;
    /**
     * The weak reference keeps the presenter from holding the view in memory while requests run.
     */
    private WeakReference<CommentContract.View> mViewWeakReference;

    public CommentPresenter(CommentDataSource dataSource, CommentContract.View view) {
        mDataSource = dataSource;
        mViewWeakReference = new WeakReference<>(view);
        // The presenter registers itself on the view it is given.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadCommentDetail(final int page, String commentId, String deviceToken) {
        final CommentContract.View view = mViewWeakReference.get();
        // Without a view, no request is made at all.
        if (view != null) {
            view.setLoadingIndicator(page, true, CommentContract.Action.LOAD_DETAIL);

            // Page numbers start at 0 and map to an offset of page times PAGE_SIZE. For example,
            // page 2 asks for 20 comments from offset 40.
            mDataSource.getCommentDetail(commentId, deviceToken, PAGE_SIZE, page * PAGE_SIZE, new RequestCallback<RequestResult<CommentList>>() {
                @Override
                public void onResponse(RequestResult<CommentList> response) {
                    // The view is looked up again here, because it may have been released while
                    // the request was running.
                    CommentContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(page, false, CommentContract.Action.LOAD_DETAIL);
                        // Only code 0 counts as success; any other code goes to showError with
                        // that code.
                        if (response.getCode() == 0) {
                            CommentList data = response.getData();
                            // hasMore is given PAGE_SIZE, and the view uses its result to decide
                            // whether to offer another page.
                            view.showCommentDetail(page, data.getGroupComment(), data.getComments(), data.hasMore(PAGE_SIZE), CommentContract.Action.LOAD_DETAIL);
                        } else {
                            view.showError(page, response.getCode(), CommentContract.Action.LOAD_DETAIL);
                        }
                    }
                }

                @Override
                public void onFailure(int error) {
                    CommentContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(page, false, CommentContract.Action.LOAD_DETAIL);
                        view.showError(page, error, CommentContract.Action.LOAD_DETAIL);
                    }

                }
            });

        }
    }

    @Override
    public void replyComment(String parentCommentId, String articleId, String content, String userId, String deviceToken) {
        final CommentContract.View view = mViewWeakReference.get();
        if (view != null) {
            // A reply has no page of its own, so FIRST_PAGE is used for every view call.
            view.setLoadingIndicator(FIRST_PAGE, true, CommentContract.Action.REPLY_COMMENT);

            CommentReplyData data = new CommentReplyData();
            data.setToken(deviceToken);
            data.setUserId(userId);
            data.setContent(content);
            // The article id is sent as the group id of the reply.
            data.setGroupId(articleId);

            // The reply request returns a comment list, shown as first-page data so the view can
            // show the thread again with the new reply.
            mDataSource.replyComment(parentCommentId, data, PAGE_SIZE, new RequestCallback<RequestResult<CommentList>>() {
                @Override
                public void onResponse(RequestResult<CommentList> response) {
                    CommentContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, CommentContract.Action.REPLY_COMMENT);
                        if (response.getCode() == 0) {
                            CommentList data = response.getData();
                            view.showCommentDetail(FIRST_PAGE, data.getGroupComment(), data.getComments(), data.hasMore(PAGE_SIZE), CommentContract.Action.REPLY_COMMENT);
                        } else {
                            view.showError(FIRST_PAGE, response.getCode(), CommentContract.Action.REPLY_COMMENT);
                        }
                    }
                }

                @Override
                public void onFailure(int error) {
                    CommentContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, CommentContract.Action.REPLY_COMMENT);
                        view.showError(FIRST_PAGE, error, CommentContract.Action.REPLY_COMMENT);
                    }
                }
            });

        }
    }

    @Override
    public void likeComment(String commentId, String userId, String deviceToken) {
        final CommentContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(FIRST_PAGE, true, CommentContract.Action.LIKE_COMMENT);

            // A GameCommentData carries the token and user id for the like request.
            UserData userData = new GameCommentData();
            userData.setToken(deviceToken);
            userData.setUserId(userId);

            mDataSource.likeComment(commentId, userData, new RequestCallback<RequestResult<Comment>>() {
                @Override
                public void onResponse(RequestResult<Comment> response) {
                    CommentContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, CommentContract.Action.LIKE_COMMENT);

                        // Success here is decided by isSuccessful, not by code 0. The returned
                        // comment goes to updateComment, so only that comment's row data changes.
                        if (response.isSuccessful()) {
                            view.updateComment(response.getData());
                        } else {
                            view.showError(FIRST_PAGE, response.getCode(), CommentContract.Action.LIKE_COMMENT);
                        }

                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // Network-level failures also clear the indicator before the error code is
                    // shown.
                    CommentContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, CommentContract.Action.LIKE_COMMENT);
                        view.showError(FIRST_PAGE, errorCode, CommentContract.Action.LIKE_COMMENT);
                    }
                }
            });


        }
    }


}
