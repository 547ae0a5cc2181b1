/*
 * Routes comment operations between a local and a remote CommentDataSource. Posting, replying and
 * liking always go to the remote source only. Reads go to the remote source by default; with
 * hitRemoteFirst false they ask the local source first and repeat the same call on the remote one
 * if it fails. The caller's callback is handed on unchanged, so it gets one answer from whichever
 * source finally responds. Nothing here writes remote results into the local source.
 */
package com.dorralia.tdgame.data.comment;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.CommentReplyData;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.UserData;

public class CommentRespository implements CommentDataSource{

    /**
     * Consulted only by the two read methods when hitRemoteFirst is false.
     */
    private CommentDataSource mLocalDataSource;
    private CommentDataSource mRemoteDataSource;

    public CommentRespository(CommentDataSource localDataSource,
                              CommentDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void commentGame(GameCommentData commentData, int gameItemId,
                            RequestCallback<RequestResult<CommentList>> callback) {
        mRemoteDataSource.commentGame(commentData, gameItemId, callback);
    }

    @Override
    public void replyComment(String parentId, CommentReplyData replyData, int gameItemId,
                             RequestCallback<RequestResult<CommentList>> callback) {
        mRemoteDataSource.replyComment(parentId, replyData, gameItemId, callback);
    }

    @Override
    public void likeComment(String commentId, UserData userData,
                            RequestCallback<RequestResult<Comment>> callback) {
        mRemoteDataSource.likeComment(commentId, userData, callback);
    }

    @Override
    public void getGameComments(String gameId, String uid, int limit, int skip,
                                RequestCallback<RequestResult<CommentList>> callback) {
        // The flagless overload means remote first, so the local source is skipped.
        getGameComments(true, gameId, uid, limit, skip, callback);
    }

    @Override
    public void getGameComments(boolean hitRemoteFirst, String gameId, String uid, int limit, int skip,
                                RequestCallback<RequestResult<CommentList>> callback) {
        if (hitRemoteFirst) {
            mRemoteDataSource.getGameComments(gameId, uid, limit, skip, callback);
        } else {
            // Try the local source first and fall back to the remote one on failure
            mLocalDataSource.getGameComments(gameId, uid, limit, skip, new RequestCallback<RequestResult<CommentList>>() {
                @Override
                public void onResponse(RequestResult<CommentList> response) {
                    // Local success is passed through unchanged and the remote source is not
                    // called.
                    callback.onResponse(response);
                }

                @Override
                public void onFailure(int errorCode) {
                    // The local error code is dropped; the remote call gets the same arguments and
                    // the caller's callback, so a remote failure reaches the caller directly.
                    mRemoteDataSource.getGameComments(gameId, uid, limit, skip, callback);
                }
            });
        }
    }

    @Override
    public void getCommentDetail(String commentId, String uid, int limit, int skip,
                                 RequestCallback<RequestResult<CommentList>> callback) {
        // Same default as getGameComments: remote only.
        getCommentDetail(true, commentId, uid, limit, skip, callback);
    }

    @Override
    public void getCommentDetail(boolean hitRemoteFirst,String commentId, String uid, int limit, int skip,
                                 RequestCallback<RequestResult<CommentList>> callback) {
        if (hitRemoteFirst) {
            mRemoteDataSource.getCommentDetail(commentId, uid, limit, skip, callback);
        } else {
            // Try the local source first and fall back to the remote one on failure
            mLocalDataSource.getCommentDetail(commentId, uid, limit, skip, new RequestCallback<RequestResult<CommentList>>() {
                @Override
                public void onResponse(RequestResult<CommentList> response) {
                    callback.onResponse(response);
                }

                @Override
                public void onFailure(int errorCode) {
                    // As in getGameComments, only the remote source's outcome reaches the caller
                    // after a local failure.
                    mRemoteDataSource.getCommentDetail(commentId, uid, limit, skip, callback);
                }
            });
        }
    }
}
