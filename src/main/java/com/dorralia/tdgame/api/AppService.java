/*
 * Retrofit interface that POSTs feedback or a contribution. Since only the Gson converter is
 * installed, each String body is sent as a JSON string literal with its quotes. Each call also
 * carries t and sign, and returns a RequestResult with an untyped payload.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.RequestResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AppService {

    @POST(ApiServiceFactory.FEEDBACK)
    Call<RequestResult<Object>> feedback(@Body String feedback,
                                                @Query("t") long timeStamp,
                                                @Query("sign") String sign);

    @POST(ApiServiceFactory.CONTRIBUTE)
    Call<RequestResult<Object>> contribute(@Body String contributeItem,
                                           @Query("t") long timeStamp,
                                           @Query("sign") String sign);

}
