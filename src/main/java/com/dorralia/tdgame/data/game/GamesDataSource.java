/*
 * Defines how game list pages, like data and resource update checks are loaded. Each operation
 * reports back through its own callback, where onDataNotAvailable is the only failure signal and
 * carries no cause.
 */
package com.dorralia.tdgame.data.game;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.model.LikeData;

public interface GamesDataSource {
    interface LoadHomeGameDataCallback {
        void onGamesLoad(HomeGameData gameData);
        void onDataNotAvailable();
    }

    interface GameLikeInfoCallback {
        void onLikeDataLoad(LikeData likeData);
        void onDataNotAvailable();
    }

    interface CheckUpdateCallback {
        void onCheckUpdateComplete(GameResUpdateData updateData);
        void onDataNotAvailable();
    }

    void getGames(int page, @NonNull LoadHomeGameDataCallback callback);

    /**
     * Page counts from 1 in the implementations; forceRefresh lets a caller skip a cached first
     * page.
     */
    void getGames(boolean forceRefresh, int page, @NonNull LoadHomeGameDataCallback callback);

    void getGameLikeInfo(String gameID, @NonNull GameLikeInfoCallback callback);

    void likeGame(String gameID, @NonNull GameLikeInfoCallback callback);

    void checkUpdateForGame(String gameId, int versionCode, boolean immediately, @NonNull CheckUpdateCallback callback);
}
