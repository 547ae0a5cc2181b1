/*
 * Sends each comment operation to the server by passing the arguments and callback straight to
 * static RetrofitLoader methods, so results and errors arrive only through the given
 * RequestCallback. Neither forceRefresh overload is supported here: both throw, so any caching or
 * refresh choice has to be made before reaching this class.
 */
package com.dorralia.tdgame.data.comment.remote;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.data.comment.CommentDataSource;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.CommentReplyData;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.UserData;

public class RemoteCommentDataSource implements CommentDataSource {
    @Override
    public void commentGame(GameCommentData commentData, int requestId, RequestCallback<RequestResult<CommentList>> callback) {
        RetrofitLoader.newGameComment(commentData, requestId, callback);
    }

    @Override
    public void replyComment(String commentId, CommentReplyData commentReplyData, int requestId, RequestCallback<RequestResult<CommentList>> callback) {
        RetrofitLoader.replyComment(commentId, commentReplyData, requestId, callback);
    }

    /**
     * Unlike the other calls, a like carries no requestId and reports a single Comment rather than
     * a CommentList.
     */
    @Override
    public void likeComment(String commentId, UserData userData, RequestCallback<RequestResult<Comment>> callback) {
        RetrofitLoader.likeComment(commentId, userData, callback);
    }

    /**
     * lastCommentId and pageSize are forwarded unchanged, so the paging cursor is interpreted
     * entirely by RetrofitLoader.getGameComments.
     */
    @Override
    public void getGameComments(String gameId, String lastCommentId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
        RetrofitLoader.getGameComments(gameId, lastCommentId, requestId, pageSize, callback);
    }

    @Override
    public void getGameComments(boolean forceRefresh, String gameId, String lastCommentId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getCommentDetail(String commentId, String lastReplyId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
        RetrofitLoader.getCommentDetail(commentId, lastReplyId, requestId, pageSize, callback);
    }

    /**
     * Throws rather than forwarding to the plain overload, so the forceRefresh flag is not
     * silently dropped.
     */
    @Override
    public void getCommentDetail(boolean forceRefresh, String commentId, String lastReplyId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
        throw new RuntimeException("Not Support!");
    }
}
