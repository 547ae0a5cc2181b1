/*
 * Retrofit interface for the article list. It passes skip and limit straight through as query
 * parameters, along with t and sign, and wraps the items in a RequestListResult.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.ArticleItem;
import com.dorralia.tdgame.model.RequestListResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArticleService {

    @GET(ApiServiceFactory.ARTICLE_LIST)
    Call<RequestListResult<ArticleItem>> getArticleList(@Query("skip") int skip,
                                                   @Query("limit") int limit,
                                                   @Query("t") long timeStamp,
                                                   @Query("sign") String sign);

}
