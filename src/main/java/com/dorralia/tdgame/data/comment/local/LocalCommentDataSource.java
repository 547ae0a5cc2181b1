/*
 * Serves as the comment data source for the case where nothing is stored locally. Every write
 * method and both forceRefresh overloads throw a RuntimeException, so callers must send comment
 * creation, replies, likes and refreshing reads to another source. The two plain read overloads
 * return without doing anything and never invoke their callback.
 */
package com.dorralia.tdgame.data.comment.local;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.data.comment.CommentDataSource;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.CommentReplyData;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.UserData;

public class LocalCommentDataSource implements CommentDataSource {
    /**
     * Posting a comment needs the server, so this throws instead of reporting through the
     * callback; the caller gets an unchecked exception on its own thread.
     */
    @Override
    public void commentGame(GameCommentData commentData, int requestId, RequestCallback<RequestResult<CommentList>> callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void replyComment(String commentId, CommentReplyData commentReplyData, int requestId, RequestCallback<RequestResult<CommentList>> callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void likeComment(String commentId, UserData userData, RequestCallback<RequestResult<Comment>> callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getGameComments(String gameId, String lastCommentId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
    }

    /**
     * The forceRefresh overload is unsupported here as well, even though the matching plain
     * overload above returns normally.
     */
    @Override
    public void getGameComments(boolean forceRefresh, String gameId, String lastCommentId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getCommentDetail(String commentId, String lastReplyId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
    }

    @Override
    public void getCommentDetail(boolean forceRefresh, String commentId, String lastReplyId, int requestId, int pageSize, RequestCallback<RequestResult<CommentList>> callback) {
        throw new RuntimeException("Not Support!");
    }
}
