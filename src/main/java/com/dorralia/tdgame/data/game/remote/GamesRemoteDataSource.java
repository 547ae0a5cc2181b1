/*
 * Fetches game list pages, like data and update checks from the server through static
 * RetrofitLoader calls, and turns each Retrofit response into the matching GamesDataSource
 * callback. The four supported methods share one rule: a present body with code 0 counts as
 * success and its data is handed on. A missing body, any other code, or a transport failure all
 * become onDataNotAvailable. The forceRefresh overload throws, so refresh decisions belong to the
 * caller.
 */
package com.dorralia.tdgame.data.game.remote;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.data.game.GamesDataSource;
import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.model.LikeData;
import com.dorralia.tdgame.model.RequestResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesRemoteDataSource implements GamesDataSource {
    /**
     * Number of games per page; it also sets the offset step, so page n starts at (n - 1) * 20.
     */
    public static final int PAGE_SIZE = 20;

    @Override
    public void getGames(int page, @NonNull final LoadHomeGameDataCallback callback) {
        // Page is 1-based: page 1 asks for 20 items from offset 0, and page 3 asks for 20 items
        // from offset 40.
        RetrofitLoader.getGameList(PAGE_SIZE, (page - 1) * PAGE_SIZE, new Callback<RequestResult<HomeGameData>>() {
            @Override
            public void onResponse(Call<RequestResult<HomeGameData>> call, Response<RequestResult<HomeGameData>> response) {
                // Retrofit gives a null body for non-2xx HTTP responses, so both a failed HTTP
                // status and a server code other than 0 are treated as no data. A success response
                // can still pass a null getData() on to the caller.
                if (response.body() == null || response.body().getCode() != 0) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onGamesLoad(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<RequestResult<HomeGameData>> call, Throwable t) {
                // Network errors and response conversion failures land here; the Throwable is
                // dropped, so callers cannot tell them apart from an error code.
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getGames(boolean forceRefresh, int page, @NonNull LoadHomeGameDataCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getGameLikeInfo(String gameId, @NonNull final GameLikeInfoCallback callback) {
        RetrofitLoader.getGameLikeInfo(gameId, new Callback<RequestResult<LikeData>>() {
            @Override
            public void onResponse(Call<RequestResult<LikeData>> call, Response<RequestResult<LikeData>> response) {
                if (response.body() == null || response.body().getCode() != 0) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onLikeDataLoad(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<RequestResult<LikeData>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void likeGame(String gameId, @NonNull final GameLikeInfoCallback callback) {
        // Uses the same callback type as getGameLikeInfo, so the caller receives whatever LikeData
        // the server returns for the like request.
        RetrofitLoader.likeGame(gameId, new Callback<RequestResult<LikeData>>() {
            @Override
            public void onResponse(Call<RequestResult<LikeData>> call, Response<RequestResult<LikeData>> response) {
                if (response.body() == null || response.body().getCode() != 0) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onLikeDataLoad(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<RequestResult<LikeData>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void checkUpdateForGame(String gameId, int versionCode, boolean immediately, @NonNull final CheckUpdateCallback callback) {
        RetrofitLoader.checkUpdateForGame(gameId, versionCode, immediately, new Callback<RequestResult<GameResUpdateData>>() {
            @Override
            public void onResponse(Call<RequestResult<GameResUpdateData>> call, Response<RequestResult<GameResUpdateData>> response) {
                if (response.body() == null || response.body().getCode() != 0) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onCheckUpdateComplete(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<RequestResult<GameResUpdateData>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }
}
