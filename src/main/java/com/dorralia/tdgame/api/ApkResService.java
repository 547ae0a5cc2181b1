/*
 * Fetches APK build and resource version update data for a game. Both calls use the v1/game path,
 * put the game id and the version number into the path, and send t, client_id and sign as query
 * parameters.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.UpdateApkModel;
import com.dorralia.tdgame.model.UpdateResModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApkResService {


    @GET(ApiServiceFactory.V1GAME + "/{id}/build/{build}")
    Call<UpdateApkModel> getApkUpdate(@Path("id")String gameId, @Path("build") int buildVersion,
                                             @Query("t") long timeStamp,
                                             @Query("client_id") String clientId, @Query("sign") String sign);

    /**
     * Same shape as getApkUpdate, but it takes a resource version code instead of a build number
     * and returns UpdateResModel.
     */
    @GET(ApiServiceFactory.V1GAME + "/{id}/resource/version_code/{versionCode}")
    Call<UpdateResModel> getResUpdate(@Path("id")String gameId, @Path("versionCode") int resVersion,
                                             @Query("t") long timeStamp,
                                             @Query("client_id") String clientId, @Query("sign") String sign);


}
