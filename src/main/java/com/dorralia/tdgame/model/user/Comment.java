/*
 * Gson-mapped comment with its author as a CommentUser, counts, a creation time, a like flag and
 * an optional nested Comment it replies to. Identity rests on the id alone: equals and hashCode
 * both use mId, so collections treat two instances with the same id as one comment even if their
 * other fields differ. It implements Serializable, as does CommentUser, so a whole comment with
 * its author and reply chain can go through Java serialization.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    @SerializedName("comment_id")
    private String mId;

    @SerializedName("content")
    private String mContent;

    @SerializedName("digg_count")
    private int mDiggCount;

    @SerializedName("reply_count")
    private int mReplyCount;

    @SerializedName("create_time")
    private long mCreateAt;

    @SerializedName("user")
    private CommentUser mCommentUser;

    /**
     * Same type as the enclosing class, so Gson parses a reply's target recursively; it stays null
     * when the JSON has no "reply_to".
     */
    @SerializedName("reply_to")
    private Comment mReplyTo;

    /**
     * The field is named isLiked but the accessors are isLiked() and setLiked(), giving a bean
     * property named "liked".
     */
    @SerializedName("is_liked")
    private boolean isLiked;


    public String getId() {
        return mId;
    }


    public void setId(String pId) {
        mId = pId;
    }


    public String getContent() {
        return mContent;
    }


    public void setContent(String pContent) {
        mContent = pContent;
    }


    public int getDiggCount() {
        return mDiggCount;
    }


    public void setDiggCount(int pDiggCount) {
        mDiggCount = pDiggCount;
    }


    public int getReplyCount() {
        return mReplyCount;
    }


    public void setReplyCount(int pReplyCount) {
        mReplyCount = pReplyCount;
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

    public Comment getReplyTo() {
        return mReplyTo;
    }


    public void setReplyTo(Comment pReplyTo) {
        mReplyTo = pReplyTo;
    }


    public boolean isLiked() {
        return isLiked;
    }


    public void setLiked(boolean pLiked) {
        isLiked = pLiked;
    }


    @Override
    public boolean equals(Object pO) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (pO instanceof Comment) {
            // Only ids are compared: a comment with id "c1" and 3 diggs equals another "c1" with 5
            // diggs.
            if (this.mId.equals(((Comment) pO).getId())) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, otherwise the id's own hash, which keeps it consistent with the
        // id-based equals.
        return mId == null ? 0 : mId.hashCode();
    }
}
