/*
 * Gson-mapped received item: text content, a time under "create_at", the sending user as a
 * CommentUser, and the Comment it concerns. Its time key differs from Comment's "create_time", so
 * the two are not interchangeable in JSON.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class ReceivedItemData {


    @SerializedName("content")
    private String mContent;

    @SerializedName("create_at")
    private long mCreateAt;

    @SerializedName("user")
    private CommentUser mCommentUser;

    @SerializedName("comment")
    private Comment mComment;


    public String getContent() {
        return mContent;
    }


    public void setContent(String pContent) {
        mContent = pContent;
    }


    public long getCreateAt() {
        return mCreateAt;
    }


    public void setCreateAt(long pCreateAt) {
        mCreateAt = pCreateAt;
    }


    public CommentUser getCommentUser() {
        return mCommentUser;
    }


    public void setCommentUser(CommentUser pCommentUser) {
        mCommentUser = pCommentUser;
    }


    public Comment getComment() {
        return mComment;
    }


    public void setComment(Comment pComment) {
        mComment = pComment;
    }
}
