package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

/**
 * A response envelope like UpdateApkModel: code and msg describe the outcome, and result holds the
 * game.
 */
public class GameDetailModel {

    @SerializedName("code")
    private int mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("result")
    private GameModel mGame;

    public GameModel getGame() {
        return mGame;
    }
}
