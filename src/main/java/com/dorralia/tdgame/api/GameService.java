/*
 * Retrofit interface for game data: typed list pages, a single game's detail, resource update
 * checks, the home list, and reading or setting a like. Every method sends client_id, t and sign,
 * all supplied by the caller. Some methods return their model directly and others wrap it in
 * RequestResult, so callers unwrap differently per method. ApiServiceFactory.buildGameService
 * hands out one shared instance.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.GameDetailModel;
import com.dorralia.tdgame.model.GameListModel;
import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.model.LikeData;
import com.dorralia.tdgame.model.RequestResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Game相关API service
 * <p>
 */
public interface GameService {

    /**
     * It carries client_id, the signed t timestamp and sign.
     */
    @GET(ApiServiceFactory.V1_1GAME + "/list")
    Call<GameListModel> getGameListWithType(@Query("type") String type, @Query("limit") int limit,
                                            @Query("skip") int skip, @Query("client_id") String clientId,
                                            @Query("t") long timeStamp,
                                            @Query("sign") String sign);

    /**
     * Uses the v1 path rather than v1.1 and returns GameDetailModel unwrapped.
     */
    @GET(ApiServiceFactory.V1GAME + "/{id}")
    Call<GameDetailModel> getGameDetail(@Path("id") String id,
                                        @Query("client_id") String clientId,
                                        @Query("t") long timeStamp,
                                        @Query("sign") String sign);

    /**
     * Retrofit sends the boolean patch as the text true or false. current carries the caller's
     * resource version number.
     */
    @GET(ApiServiceFactory.V1_1GAME_CHECK_UPDATE + "/{gameId}")
    Call<RequestResult<GameResUpdateData>> checkUpdateForGame(@Path("gameId") String gameId,
                                                          @Query("current") int currentResVersion,
                                                          @Query("patch") boolean hasPatchData,
                                                          @Query("client_id") String clientId,
                                                          @Query("t") long timeStamp,
                                                          @Query("sign") String sign);

    /**
     * The parameter order differs from the other methods here, with t before client_id. Retrofit
     * appends query parameters in declaration order, so the query string follows that order too.
     */
    @GET(ApiServiceFactory.HOME)
    Call<RequestResult<HomeGameData>> getGameList(@Query("limit") int limit,
                                                  @Query("skip") int skip,
                                                  @Query("t") long timeStamp,
                                                  @Query("client_id") String clientId,
                                                  @Query("sign") String sign);

    /**
     * A GET to the same path that likeGame POSTs to.
     */
    @GET(ApiServiceFactory.V1_1GAME + "/{gameId}/like")
    Call<RequestResult<LikeData>> getGameLikeInfo(@Path("gameId") String gameId,
                                              @Query("client_id") String clientId,
                                              @Query("t") long timeStamp,
                                              @Query("sign") String sign);

    /**
     * The query parameters still go into the URL. likeRequest becomes a JSON-encoded string body
     * through the Gson converter.
     */
    @POST(ApiServiceFactory.V1_1GAME + "/{gameId}/like")
    Call<RequestResult<LikeData>> likeGame(@Path("gameId") String gameId,
                                           @Query("client_id") String clientId,
                                           @Query("t") long timeStamp,
                                           @Query("sign") String sign,
                                           @Body String likeRequest);


}
