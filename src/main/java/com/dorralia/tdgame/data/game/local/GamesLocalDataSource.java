/*
 * Reads the cached home game list by deserializing a HomeGameData object from a file in the app
 * cache directory, calling back synchronously on the calling thread. Only the plain getGames
 * overload works; every other method throws.
 */
package com.dorralia.tdgame.data.game.local;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.game.GamesDataSource;
import com.dorralia.tdgame.model.HomeGameData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class GamesLocalDataSource implements GamesDataSource {
    private static final String GAME_LIST_CACHE_FILE = "cache_game_list";

    /**
     * Keeps the application context, so an Activity passed in is not kept alive by this source.
     */
    private Context mContext;
    public GamesLocalDataSource(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    @Override
    public void getGames(int page, @NonNull LoadHomeGameDataCallback callback) {
        // The page argument is ignored: the same single file is read for any page.
        File cacheFile = new File(mContext.getCacheDir(), GAME_LIST_CACHE_FILE);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            ObjectInputStream oos = new ObjectInputStream(fis);
            HomeGameData data = (HomeGameData)oos.readObject();
            if (data != null) {
                callback.onGamesLoad(data);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            // A missing file, an unreadable or incompatible stream, a failed cast, or an exception
            // thrown from inside callback.onGamesLoad all end here as unavailable.
            callback.onDataNotAvailable();
        } finally {
            // Close failures are swallowed because a result has already gone to the callback.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void getGames(boolean forceRefresh, int page, @NonNull LoadHomeGameDataCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getGameLikeInfo(String gameId, @NonNull GameLikeInfoCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void likeGame(String gameId, @NonNull GameLikeInfoCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void checkUpdateForGame(String gameId, int versionCode, boolean immediately, @NonNull CheckUpdateCallback callback) {
        throw new RuntimeException("Not Support!");
    }
}
