/*
 * Runs a request that needs an AES session, doing a server handshake first when the stored key
 * pair asks for one. For the handshake, the local AESKeyPair is serialized to JSON, RSA-encrypted,
 * signed and POSTed. The server answers with a pair AES-encrypted under the same key, and only the
 * session id is taken from it and saved. The caller's SecurityRequest then gets either
 * request(sessionId, key) or onRequestFailure(code).
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.app.GlobalApplication;
import com.dorralia.tdgame.comm.util.Digest;
import com.dorralia.tdgame.comm.util.crypto.AESKeyPair;
import com.dorralia.tdgame.comm.util.crypto.KeyGenerator;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 进行安全请求的执行器
 * <p>
 */
public class SecurityRequestExecutor {


    public static void executeSecurityRequest(SecurityRequest request) {
        AESKeyPair keyPair = KeyGenerator.getAESKeyPair(GlobalApplication.getInstance());
        if (keyPair == null) {
            // -1 marks that no key pair could be produced locally.
            request.onRequestFailure(-1);
            return;
        } else if (keyPair.isNeedHandShake()) {
            String original = ModelsParser.toJson(keyPair);
            String encrypt = Crypto.rsaEncrypt(original);
            // Seconds since the epoch. It is sent as t but is not part of the signed text.
            long timeStamp = System.currentTimeMillis() / 1000;
            // The signed text is POST, the encrypted payload and its MD5, joined by "&". For a
            // payload X this gives "POST&X&md5(X)", which hashHmac URL-encodes before hashing.
            String sign = Signature.hashHmac("POST&" + encrypt + "&" + Digest.md5(encrypt));
            Call<RequestResult<String>> handShakeCall = ApiServiceFactory.buildSecurityService().
                    handShake(encrypt, timeStamp, sign);
            // Asynchronous. On Android, Retrofit delivers these callbacks on the main thread, so
            // request() runs there on this path.
            handShakeCall.enqueue(new Callback<RequestResult<String>>() {
                @Override
                public void onResponse(Call<RequestResult<String>> call,
                                       Response<RequestResult<String>> response) {
                    if (response.isSuccessful()) {
                        RequestResult<String> result = response.body();
                        if (result.getCode() == 0) {
                            String encryptKeyPair = result.getData();
                            // Decrypted with the local key, which is the same key that was just
                            // sent RSA-encrypted.
                            String plain = Crypto.aesDecrypt(encryptKeyPair, keyPair.getKey());
                            AESKeyPair updateKeyPair = ModelsParser.fromJson(plain, AESKeyPair.class);
                            // Only the session id is copied over; the locally generated key is
                            // kept for later requests.
                            keyPair.setSessionId(updateKeyPair.getSessionId());
                            //记录到keyPair中
                            KeyGenerator.writeAESKeypair(
                                    GlobalApplication.getInstance(), keyPair);
                            request.request(keyPair.getSessionId(), keyPair.getKey());

                        } else {
                            // A non-zero server result code is passed through unchanged.
                            request.onRequestFailure(result.getCode());

                        }
                    } else {
                        // The HTTP status code becomes the error code, e.g. 500.
                        request.onRequestFailure(response.code());

                    }
                }

                @Override
                public void onFailure(Call<RequestResult<String>> call, Throwable t) {
                    // -100 marks a transport failure with no HTTP response.
                    request.onRequestFailure(-100);
                }
            });
        } else {
            // No handshake is needed, so this runs synchronously on the caller's thread with the
            // stored session.
            request.request(keyPair.getSessionId(), keyPair.getKey());
        }


    }


    /**
     * Package-private; the executor calls exactly one of these two methods per outcome it handles.
     */
    interface SecurityRequest {

         void request(String sessionId, String key);

         void onRequestFailure(int errorCode);
    }

}
