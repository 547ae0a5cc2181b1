/*
 * Gson root for the game list. A missing "games" key makes getGames return null.
 */
package com.dorralia.tgengine.vendor.model.list;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.List;

/**
 * Root of games.json: {"games": [...]}
 */
public class GameListModel {
    @SerializedName("games")
    private List<GameModel> mGames;

    public List<GameModel> getGames() {
        return mGames;
    }
}
