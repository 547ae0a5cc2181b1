/*
 * Gson-mapped sent item: content, a time under "create_at", the Comment it concerns, and a "from"
 * value. The "from" value is a plain string here, where ReceivedItemData holds a full CommentUser
 * for the other party.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class SendedItemData {


    @SerializedName("content")
    private String mContent;

    @SerializedName("create_at")
    private long mCreateAt;

    @SerializedName("from")
    private String mFrom;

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


    public String getFrom() {
        return mFrom;
    }


    public void setFrom(String pFrom) {
        mFrom = pFrom;
    }


    public Comment getComment() {
        return mComment;
    }


    public void setComment(Comment pComment) {
        mComment = pComment;
    }
}
