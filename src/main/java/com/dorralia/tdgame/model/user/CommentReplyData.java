package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * A reply to a comment; group is the article or game the comment belongs to.
 */
public class CommentReplyData extends UserData {

    @SerializedName("content")
    private String mContent;

    @SerializedName("group")
    private String mGroupId;

    public void setContent(String content) {
        mContent = content;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }
}
