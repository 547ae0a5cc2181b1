/*
 * Gson model for a reviewer recommendation: id, reviewer name, time and avatar strings plus the
 * recommended GameModel. Equality and hashing use only the id, so two items with the same id match
 * in lists and hash sets whatever their other fields hold.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

public class RecommendItem {

    @SerializedName("id")
    private String mId;
    @SerializedName("reviewer_name")
    private String mReviewerName;
    @SerializedName("time")
    private String mTime;
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("game")
    private GameModel mGame;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getReviewerName() {
        return mReviewerName;
    }

    public void setReviewerName(String reviewerName) {
        mReviewerName = reviewerName;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public GameModel getGame() {
        return mGame;
    }

    public void setGame(GameModel game) {
        mGame = game;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only when o is a RecommendItem. For any other type this falls back to
        // Object's identity check, which is false for any other object.
        if (o instanceof RecommendItem) {
            RecommendItem other = (RecommendItem) o;
            return mId.equals(other.getId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null id. Items with equal ids get equal hashes, which keeps hashCode
        // consistent with equals.
        return mId != null ? mId.hashCode() : 0;
    }
}
