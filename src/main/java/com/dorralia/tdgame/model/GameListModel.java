package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.List;

/**
 * A response envelope like UpdateApkModel: code and msg describe the outcome, and result holds one
 * page of games.
 */
public class GameListModel {

    @SerializedName("code")
    private int mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("result_count")
    private int mResultCount;
    @SerializedName("result")
    private List<GameModel> mGames;
}
