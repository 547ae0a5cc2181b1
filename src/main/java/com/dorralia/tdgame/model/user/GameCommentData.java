/*
 * Gson-mapped payload for posting comment content against a game id, keyed "content" and
 * "game_id", with the user id and token inherited from UserData.
 */
package com.dorralia.tdgame.model.user;

import com.google.gson.annotations.SerializedName;

public class GameCommentData extends UserData {

    @SerializedName("content")
    private String mContent;

    @SerializedName("game_id")
    private String mGameId;


    public String getContent() {
        return mContent;
    }


    public void setContent(String pContent) {
        mContent = pContent;
    }


    public String getGameId() {
        return mGameId;
    }


    public void setGameId(String pGameId) {
        mGameId = pGameId;
    }
}
