/*
 * Gson-mapped page of comments: a total count, a group-level Comment and the list for the current
 * page. hasMore guesses from the page length whether a further page should be requested.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentList {

    @SerializedName("total")
    private int mTotalCommentCount;

    @SerializedName("group")
    private Comment mGroupComment;

    @SerializedName("list")
    private List<Comment> mComments;


    public int getTotalCommentCount() {
        return mTotalCommentCount;
    }


    public void setTotalCommentCount(int pTotalCommentCount) {
        mTotalCommentCount = pTotalCommentCount;
    }


    public List<Comment> getComments() {
        return mComments;
    }


    public void setComments(List<Comment> pComments) {
        mComments = pComments;
    }


    public Comment getGroupComment() {
        return mGroupComment;
    }


    public void setGroupComment(Comment pGroupComment) {
        mGroupComment = pGroupComment;
    }

    /**
     * Returns true when the list holds at least pPageSize items, and false when it is missing or
     * shorter. With a page size of 20, a list of 20 gives true and a list of 13 gives false. A
     * page size of 0 or less gives true for any non-null list.
     */
    public boolean hasMore(int pPageSize) {
        if (mComments == null || mComments.size() < pPageSize) {
            return false;
        } else {
            return true;
        }
    }
}
