/*
 * Retrofit interface for novel data: a ranking summary, paged lists filtered by category, keyword
 * search and a novel's chapter list. Page numbers go into the path, not the query. Unlike the game
 * calls, these calls send only t and sign, with no client_id.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.model.NovelRankData;
import com.dorralia.tdgame.model.RequestResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NovelService {

    /**
     * The only call in this interface without a page or id; it sends just t and sign.
     */
    @GET(ApiServiceFactory.HOME_NOVEL)
    Call<RequestResult<NovelRankData>> getNovelRankData(@Query("t") long timeStamp,
                                          @Query("sign") String sign);

    /**
     * 小说列表
     * @param page  页码
     */
    @GET(ApiServiceFactory.NOVEL_LIST+"/page/{page}")
    Call<RequestResult<List<NovelData>>> getNovelList(@Path("page") int page,
                                                      @Query("category")String gameCategory,
                                              @Query("t") long timeStamp,
                                              @Query("sign") String sign);

    /**
     * Retrofit URL-encodes keyword as a query value, so spaces and non-ASCII text are safe to
     * pass.
     */
    @GET(ApiServiceFactory.NOVEL_SEARCH+"/page/{page}")
    Call<RequestResult<List<NovelData>>> searchNovelByKeyWord(@Path("page") int page,
                                                              @Query("keyword") String keyword,
                                              @Query("t") long timeStamp,
                                              @Query("sign") String sign);

    /**
     * novelId is an int here, while game ids elsewhere are strings.
     */
    @GET(ApiServiceFactory.NOVEL+"/{novelId}/chap_list")
    Call<RequestResult<List<NovelIndexData>>> getNovelIndexList(@Path("novelId") int novelId,
                                                                @Query("t") long timeStamp,
                                                                @Query("sign") String sign);

}
