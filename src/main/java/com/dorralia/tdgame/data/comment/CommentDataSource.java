/*
 * Contract for posting, replying to, liking and loading game comments, with every result delivered
 * through a RequestCallback instead of a return value. CommentRespository implements it and also
 * holds two other implementations, a local one and a remote one, routing each call to one or both
 * of them.
 */
package com.dorralia.tdgame.data.comment;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.CommentReplyData;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.UserData;

public interface CommentDataSource {

    void commentGame(GameCommentData commentData, int gameItemId,
                              RequestCallback<RequestResult<CommentList>> callback);

    void replyComment(String parentId, CommentReplyData replyData, int gameItemId,
                            RequestCallback<RequestResult<CommentList>> callback);

    void likeComment(String commentId, UserData userData,
                     RequestCallback<RequestResult<Comment>> callback);

    void getGameComments(String gameId, String uid, int limit, int skip,
                                RequestCallback<RequestResult<CommentList>> callback);

    /**
     * In CommentRespository, true sends the call straight to the remote source, and false tries
     * the local source first.
     */
    void getGameComments(boolean hitRemoteFirst, String gameId, String uid, int limit, int skip,
                                RequestCallback<RequestResult<CommentList>> callback);

    void getCommentDetail(String commentId, String uid, int limit, int skip,
                                 RequestCallback<RequestResult<CommentList>> callback);

    /**
     * Same routing choice as the flagged getGameComments, applied to one comment's detail list.
     */
    void getCommentDetail(boolean hitRemoteFirst, String commentId, String uid, int limit, int skip,
                                 RequestCallback<RequestResult<CommentList>> callback);
}
