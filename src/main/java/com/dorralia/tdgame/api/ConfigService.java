/*
 * Retrofit interface for the startup configuration. The package name goes into the path after
 * v1.1/api_init, and build, client_id, t and sign go into the query. The InitData arrives wrapped
 * in a RequestResult.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.InitData;
import com.dorralia.tdgame.model.RequestResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConfigService {

    @GET(ApiServiceFactory.INIT_CONFIG+"/{packageName}")
    Call<RequestResult<InitData>> getInitConfig(@Path("packageName") String packageName,
                                        @Query("build") int build, @Query("client_id") String clientId,
                                        @Query("t") long timeStamp, @Query("sign") String sign);


}
