/*
 * Combines a local and a remote GamesDataSource. A first-page game list request that is not forced
 * is tried locally and falls back to the remote source on a miss. Other pages, forced refreshes,
 * likes and update checks go straight to the remote source, and remote results are not written
 * back locally.
 */
package com.dorralia.tdgame.data.game;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.model.HomeGameData;

/**
 * 获取游戏数据的读取类
 */
public class GamesRepository implements GamesDataSource {
    private GamesDataSource mRemoteDataSource;
    private GamesDataSource mLocalDataSource;

    public GamesRepository(@NonNull GamesDataSource localDataSource, @NonNull GamesDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getGames(int page, @NonNull final LoadHomeGameDataCallback callback) {
        // Not forcing a refresh means a plain page-1 request can be served from the local cache.
        getGames(false, page, callback);
    }

    @Override
    public void getGames(boolean forceRefresh, final int page, @NonNull final LoadHomeGameDataCallback callback) {
        if (!forceRefresh && page == 1) { // 首页从本地获取缓存
            mLocalDataSource.getGames(page, new LoadHomeGameDataCallback() {
                @Override
                public void onGamesLoad(HomeGameData gameData) {
                    callback.onGamesLoad(gameData);
                }

                @Override
                public void onDataNotAvailable() {
                    // On a miss the caller's own callback goes to the remote source, so the remote
                    // answer reaches the caller unwrapped.
                    mRemoteDataSource.getGames(page, callback);
                }
            });
        } else {
            mRemoteDataSource.getGames(page, callback);
        }
    }

    @Override
    public void getGameLikeInfo(String gameId, @NonNull GameLikeInfoCallback callback) {
        mRemoteDataSource.getGameLikeInfo(gameId, callback);
    }

    @Override
    public void likeGame(String gameId, @NonNull GameLikeInfoCallback callback) {
        mRemoteDataSource.likeGame(gameId, callback);
    }

    @Override
    public void checkUpdateForGame(String gameId, int versionCode, boolean immediately, @NonNull CheckUpdateCallback callback) {
        mRemoteDataSource.checkUpdateForGame(gameId, versionCode, immediately, callback);
    }
}
