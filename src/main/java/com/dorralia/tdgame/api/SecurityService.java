/*
 * Retrofit interface for the key handshake. It POSTs the RSA-encrypted key pair text as a JSON
 * string body with t and sign. It returns a RequestResult whose data is a Base64 AES-encrypted
 * string.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.RequestResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SecurityService {

    @POST(ApiServiceFactory.SECURITY_HAND_SHAKE)
    Call<RequestResult<String>> handShake(@Body String rsaData,
                                          @Query("t") long timeStamp,
                                          @Query("sign") String sign);

}
