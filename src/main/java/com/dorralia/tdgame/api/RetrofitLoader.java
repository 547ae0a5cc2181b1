/*
 * Builds, signs and sends this app's HTTP requests for games, novels, comments, articles, user
 * accounts and configuration through Retrofit services that ApiServiceFactory creates. Every
 * public method first makes sure the shared client_id is set, then takes the current time in
 * seconds and signs a canonical string with Signature.hashHmac. Read-only calls sign "GET&" plus
 * the full URL and query, either from a fixed format string or from the sorted map built by
 * digest. Account and comment writes go through SecurityRequestExecutor, which hands back a token
 * and secret; the JSON body is then AES-encrypted with that secret and signed over the ciphertext
 * and its MD5. Results come back through the caller's Retrofit Callback or are turned into
 * RequestCallback successes and integer failure codes.
 */
package com.dorralia.tdgame.api;

import android.net.Uri;
import android.text.TextUtils;

import com.dorralia.tdgame.app.GlobalApplication;
import com.dorralia.tdgame.comm.util.Digest;
import com.dorralia.tdgame.comm.util.RuntimeSystemInfo;
import com.dorralia.tdgame.model.ArticleItem;
import com.dorralia.tdgame.model.ContributeData;
import com.dorralia.tdgame.model.FeedbackData;
import com.dorralia.tdgame.model.GameDetailModel;
import com.dorralia.tdgame.model.GameListModel;
import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.model.InitData;
import com.dorralia.tdgame.model.LikeData;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.model.NovelRankData;
import com.dorralia.tdgame.model.RequestListResult;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.UpdateApkModel;
import com.dorralia.tdgame.model.UpdateResModel;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.ChangedNickData;
import com.dorralia.tdgame.model.user.ChangedPhoneData;
import com.dorralia.tdgame.model.user.CodeVerifyData;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.CommentReplyData;
import com.dorralia.tdgame.model.user.GameCommentData;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.model.user.PhoneLoginData;
import com.dorralia.tdgame.model.user.ReceivedItemList;
import com.dorralia.tdgame.model.user.RegisterData;
import com.dorralia.tdgame.model.user.ResetPasswordData;
import com.dorralia.tdgame.model.user.SendItemList;
import com.dorralia.tdgame.model.user.ThirdPartLoginData;
import com.dorralia.tdgame.model.user.UserData;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members and a private constructor, so callers use the class name directly; the
 * static synchronized methods all lock on the class object while they build and enqueue a request,
 * and the lock is released before any response arrives.
 */
public class RetrofitLoader {

    /**
     * Device identity string shared by every request; it stays null until the first call to
     * initClientId and is not changed after that.
     */
    private static String client_id;
    /**
     * Set once from getSecret when the class is initialised and never reassigned.
     */
    private static final String SECRET = getSecret();

    /**
     * Private so that no instances can be made; all state lives in the static fields.
     */
    private RetrofitLoader() {

    }

    /**
     * Builds client_id lazily on first use and reuses it on later calls; being synchronized, two
     * first calls on different threads cannot both build it.
     */
    private static synchronized void initClientId() {
        if (TextUtils.isEmpty(client_id)) {
            GlobalApplication globalApplication = GlobalApplication.getInstance();
            // The result always contains the literal "imei:" prefix, so it is never empty after
            // this line runs, and the isEmpty check above stops it from being rebuilt even when
            // the three RuntimeSystemInfo values come back blank.
            client_id = "imei:"+RuntimeSystemInfo.getImei(globalApplication)+",imsi:"+ RuntimeSystemInfo.getImsi(globalApplication)+",mac:"+RuntimeSystemInfo.getMac(globalApplication);
        }
    }

    /**
     * Fetches one page of the home game list, signing the exact query that is sent; the caller's
     * Retrofit callback is passed straight to enqueue, so it receives the raw Response and handles
     * HTTP errors itself.
     */
    public static synchronized void getGameList(int limit, int skip, Callback<RequestResult<HomeGameData>> callback) {
        initClientId();

        // Whole seconds since the epoch; the same value must go into both the signed string and
        // the "t" query parameter, or the two would not match.
        long timestamp = System.currentTimeMillis() / 1000;

        // The query order here is fixed by the format string and must match the order the server
        // rebuilds; with limit 20, skip 0 and t 100 the string becomes "GET&" + HOST +
        // "v1.2/home?limit=20&skip=0&t=100&client_id=" + client_id, signed as is with no URL
        // encoding.
        String sign = Signature.hashHmac(String.format(Locale.ENGLISH, "GET&" + ApiServiceFactory.HOST + "v1.2/home?"
                + "limit=%d" +
                "&skip=%d" +
                "&t=%d" +
                "&client_id=%s", limit, skip, timestamp, client_id));
        // The sign travels as its own argument beside the parameters it covers, and enqueue
        // returns at once, running the call in the background.
        ApiServiceFactory.buildGameService().getGameList(limit, skip, timestamp, client_id, sign).enqueue(callback);
    }

    /**
     * Same paging as getGameList but filtered by a type, and signed through digest, which sorts
     * the keys instead of using a fixed order.
     */
    public static synchronized void getGameListWithType(String type, int limit, int skip, Callback<GameListModel> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        HashMap<String, Object> map = new HashMap<>();
        map.put("limit", limit);
        map.put("type", type);
        map.put("skip", skip);
        map.put("t", timestamp);
        map.put("client_id", client_id);

        // digest sorts the five keys, so with type "rpg", limit 20, skip 0 and t 100 it signs the
        // encoded form of "GET&" + HOST +
        // "v1.1/game/list?client_id=C&limit=20&skip=0&t=100&type=rpg", where C is client_id.
        String sign = digest("GET", ApiServiceFactory.HOST + "v1.1/game/list?", map);
        ApiServiceFactory.buildGameService().getGameListWithType(type, limit, skip, client_id, timestamp, sign).enqueue(callback);
    }

    /**
     * Loads one game's details, signed through digest with the game id both in the path and as an
     * "id" key in the map.
     */
    public static synchronized void getGameDetail(String gameId, Callback<GameDetailModel> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        HashMap<String, Object> map = new HashMap<>();
        map.put("t", timestamp);
        map.put("client_id", client_id);
        map.put("id", gameId);

        // Sorted keys give "GET&" + HOST + "v1/game/G?client_id=C&id=G&t=100" for game G, so the
        // id appears twice in the signed text even though the service call takes it only once as a
        // path value.
        String sign = digest("GET", ApiServiceFactory.HOST + "v1/game/" + gameId + "?", map);

        ApiServiceFactory.buildGameService().getGameDetail(gameId, client_id, timestamp, sign).enqueue(callback);
    }

    /**
     * Reads like data for a game; unlike getGameList, the signed query here puts client_id before
     * t, and that order must match what the server expects.
     */
    public static synchronized void getGameLikeInfo(String gameId, Callback<RequestResult<LikeData>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac(String.format(Locale.ENGLISH, "GET&" + ApiServiceFactory.HOST + "v1.1/game/%s/like?" +
                "client_id=%s" +
                "&t=%d", gameId, client_id, timestamp));

        ApiServiceFactory.buildGameService().getGameLikeInfo(gameId, client_id, timestamp, sign).enqueue(callback);
    }

    /**
     * Posts a like for a game; the signature covers only client_id and its MD5, not the game id or
     * timestamp, and client_id is handed to the service twice, the last time in the position the
     * service defines after the sign.
     */
    public static synchronized void likeGame(String gameId, Callback<RequestResult<LikeData>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        // With client_id C the signed text is "POST&" + C + "&" + Digest.md5(C).
        String sign = Signature.hashHmac("POST&" + client_id + "&" + Digest.md5(client_id));

        ApiServiceFactory.buildGameService().likeGame(gameId, client_id, timestamp, sign, client_id).enqueue(callback);
    }

    /**
     * Asks whether a game's resources need updating from a current version number, optionally as a
     * patch.
     */
    public static synchronized void checkUpdateForGame(String gameId, int current, boolean patch, Callback<RequestResult<GameResUpdateData>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        // String concatenation turns the boolean into "true" or "false", so current 3 and patch
        // false give "...check_update/G?current=3&patch=false&client_id=C&t=100".
        String sign = Signature.hashHmac("GET&" + ApiServiceFactory.HOST + "v1.1/game/check_update/" + gameId + "?" +
                "current=" + current
                + "&patch=" + patch
                + "&client_id=" + client_id
                + "&t=" + timestamp);

        ApiServiceFactory.buildGameService().checkUpdateForGame(gameId, current, patch, client_id, timestamp, sign).enqueue(callback);
    }

    /**
     * Fetches novel rankings; initClientId still runs, but neither the signed string nor the
     * request carries client_id, only the timestamp.
     */
    public static synchronized void getNovelRankData(Callback<RequestResult<NovelRankData>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        // The signed string is "GET&" + HOST + "v1.1/home/novel?t=" followed by the seconds value.
        String sign = Signature.hashHmac("GET&" + ApiServiceFactory.HOST + "v1.1/home/novel?"
                + "t=" + timestamp);

        ApiServiceFactory.buildNovelService().getNovelRankData(timestamp, sign).enqueue(callback);
    }

    /**
     * Loads one page of novels in a category, with the page number in the path and the category as
     * a query value.
     */
    public static synchronized void getNovelList(String category, int page, Callback<RequestResult<List<NovelData>>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        // The category is concatenated exactly as given, so whatever characters it holds appear
        // unencoded in the signed text; page 2 and category "x" give
        // ".../novel/list/page/2?category=x&t=100".
        String sign = Signature.hashHmac("GET&" + ApiServiceFactory.HOST + "v1.1/novel/list/page/" + page + "?" +
                "category=" + category +
                "&t=" + timestamp);

        ApiServiceFactory.buildNovelService().getNovelList(page, category, timestamp, sign).enqueue(callback);
    }

    /**
     * Loads the chapter index of one novel; only the timestamp is in the signed query, and the
     * novel id is part of the path.
     */
    public static synchronized void getNovelIndexList(int novelId, Callback<RequestResult<List<NovelIndexData>>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac("GET&" + ApiServiceFactory.HOST + "v1.1/novel/" + novelId + "/chap_list?" +
                "t=" + timestamp);

        ApiServiceFactory.buildNovelService().getNovelIndexList(novelId, timestamp, sign).enqueue(callback);
    }

    /**
     * Searches novels by keyword one page at a time; like getNovelList, the keyword is placed into
     * the signed string exactly as passed.
     */
    public static synchronized void searchNovelByKeyword(String keyWord, int page, Callback<RequestResult<List<NovelData>>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac("GET&" + ApiServiceFactory.HOST + "v1.1/novel/search/page/" + page + "?" +
                "keyword=" + keyWord +
                "&t=" + timestamp);

        ApiServiceFactory.buildNovelService().searchNovelByKeyWord(page, keyWord, timestamp, sign).enqueue(callback);
    }

    /**
     * Asks the server to send a verification code to a phone number, which is placed in the path
     * of both the signed string and the request.
     */
    public static synchronized void requestVerificationCode(String mobilePhone, Callback<RequestResult<Object>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac("GET&" + ApiServiceFactory.HOST + "v1.1/user/code_request/" + mobilePhone + "?" +
                "t=" + timestamp);

        // Uses buildUserService with an empty string where the secure account calls pass the
        // session secret obtained from SecurityRequestExecutor.
        ApiServiceFactory.buildUserService("").requestVerificationCode(mobilePhone, timestamp, sign).enqueue(callback);
    }

    /**
     * Submits a verification code over the secure path, reporting the body on success or an
     * integer code on failure through RequestCallback instead of a Retrofit callback.
     */
    public static synchronized void verifyCode(final CodeVerifyData codeVerifyData, final RequestCallback<RequestResult<Object>> callback) {
        initClientId();

        // The work happens inside the SecurityRequest callback, so nothing is encrypted or sent
        // until the executor supplies a token and secret; if it cannot, onRequestFailure runs
        // instead and no HTTP call is made.
        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {
                // The model is serialised to JSON and encrypted with the secret just received, so
                // the ciphertext is tied to that one secure session.
                String dto = Crypto.aesEncrypt(ModelsParser.toJson(codeVerifyData), secret);

                // The timestamp is taken inside request, at the time the token arrives rather than
                // when verifyCode was called.
                long timestamp = System.currentTimeMillis() / 1000;
                // The signature covers the encrypted payload and its MD5, not the plain JSON, so
                // the server can check it before decrypting.
                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                // The user service is built with the same secret used for encryption, and the
                // token goes with the request alongside the payload, timestamp and sign.
                ApiServiceFactory.buildUserService(secret).verifyCode(dto, token, timestamp, sign).enqueue(new Callback<RequestResult<Object>>() {
                    @Override
                    public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
                        // isSuccessful is true only for 2xx statuses; the body is forwarded as
                        // Retrofit gives it, which can be null when the reply has no content.
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            // For any status outside 2xx the HTTP status code itself becomes the
                            // failure code, so callers can tell it apart from the negative code
                            // used below.
                            callback.onFailure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                        // A network or conversion failure carries no status, so -100 stands for
                        // all such cases and the Throwable is dropped.
                        callback.onFailure(-100);
                    }
                });
            }

            // Passes on the code from the executor unchanged, letting the caller see why the
            // secure session could not be set up.
            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Registers a new account by phone using the same encrypt-then-sign flow as verifyCode,
     * returning user info on success.
     */
    public static synchronized void registerWithPhone(final RegisterData registerData, final RequestCallback<RequestResult<UserInfo>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {
                String dto = Crypto.aesEncrypt(ModelsParser.toJson(registerData), secret);

                long timestamp = System.currentTimeMillis() / 1000;
                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).register(dto, token, timestamp, sign).enqueue(new Callback<RequestResult<UserInfo>>() {
                    @Override
                    public void onResponse(Call<RequestResult<UserInfo>> call, Response<RequestResult<UserInfo>> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFailure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<UserInfo>> call, Throwable t) {
                        callback.onFailure(-100);
                    }
                });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Resets a password through the secure flow; the reply body type is Object, so callers get
     * only the generic result fields.
     */
    public static synchronized void resetPassword(final ResetPasswordData resetPasswordData, final RequestCallback<RequestResult<Object>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {
                String dto = Crypto.aesEncrypt(ModelsParser.toJson(resetPasswordData), secret);

                long timestamp = System.currentTimeMillis() / 1000;
                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).resetPassword(dto, token, timestamp, sign).enqueue(new Callback<RequestResult<Object>>() {
                    @Override
                    public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFailure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                        callback.onFailure(-100);
                    }
                });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Logs in with phone credentials through the secure flow; the encrypted PhoneLoginData is the
     * only account data sent.
     */
    public static synchronized void loginWithPhone(final PhoneLoginData loginData, final RequestCallback<RequestResult<UserInfo>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(loginData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).loginWithPhone(dto, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<UserInfo>>() {
                            @Override
                            public void onResponse(Call<RequestResult<UserInfo>> call, Response<RequestResult<UserInfo>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<UserInfo>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Logs in with a third-party identity through the secure flow, returning user info just as
     * loginWithPhone does.
     */
    public static synchronized void loginWithThirdPart(final ThirdPartLoginData thirdPartLoginData, final RequestCallback<RequestResult<UserInfo>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(thirdPartLoginData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).loginWithThirdPart(dto, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<UserInfo>>() {
                            @Override
                            public void onResponse(Call<RequestResult<UserInfo>> call, Response<RequestResult<UserInfo>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<UserInfo>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Changes the account's phone number through the secure flow; unlike the login methods it is
     * not synchronized, so it does not hold the class lock, though initClientId still locks while
     * it checks client_id.
     */
    public static void changedPhoneNumber(final ChangedPhoneData changedPhoneData, final RequestCallback<RequestResult<UserInfo>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(changedPhoneData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).changedMobilePhone(dto, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<UserInfo>>() {
                            @Override
                            public void onResponse(Call<RequestResult<UserInfo>> call, Response<RequestResult<UserInfo>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<UserInfo>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Changes the nickname through the secure flow, with the same unsynchronized entry and error
     * mapping as changedPhoneNumber.
     */
    public static void changedNickName(final ChangedNickData changedNickData, final RequestCallback<RequestResult<UserInfo>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(changedNickData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).changedNick(dto, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<UserInfo>>() {
                            @Override
                            public void onResponse(Call<RequestResult<UserInfo>> call, Response<RequestResult<UserInfo>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<UserInfo>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Sends the current UserData, encrypted, to refresh the stored user info and returns the
     * server's copy.
     */
    public static void syncUserInfo(final UserData userData, final RequestCallback<RequestResult<UserInfo>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(userData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).syncUserInfo(dto, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<UserInfo>>() {
                            @Override
                            public void onResponse(Call<RequestResult<UserInfo>> call, Response<RequestResult<UserInfo>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<UserInfo>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Sends the same UserData payload as syncUserInfo but to the notification endpoint, returning
     * notification info instead.
     */
    public static void syncNotificationInfo(final UserData userData, final RequestCallback<RequestResult<NotificationInfoData>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(userData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).syncNotification(dto, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<NotificationInfoData>>() {
                            @Override
                            public void onResponse(Call<RequestResult<NotificationInfoData>> call, Response<RequestResult<NotificationInfoData>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<NotificationInfoData>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Pages through comments the user has sent; limit and skip go as plain arguments beside the
     * encrypted UserData and are not covered by the signature, which spans only the ciphertext.
     */
    public static void getSendedComment(final UserData userData, final int limit, final int skip, final RequestCallback<RequestResult<SendItemList>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(userData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).syncSended(dto, limit, skip, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<SendItemList>>() {
                            @Override
                            public void onResponse(Call<RequestResult<SendItemList>> call, Response<RequestResult<SendItemList>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<SendItemList>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                // Here a failure to get a secure session is reported as -100 whatever code the
                // executor gave, so callers of this method cannot tell it apart from a network
                // failure.
                callback.onFailure(-100);
            }
        });
    }

    /**
     * Pages through comments the user has received, built the same way as getSendedComment, with
     * limit and skip outside the signature.
     */
    public static void getReceivedComment(final UserData userData, final int limit, final int skip, final RequestCallback<RequestResult<ReceivedItemList>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(userData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));
                ApiServiceFactory.buildUserService(secret).syncReceived(dto, limit, skip, token, timestamp, sign)
                        .enqueue(new Callback<RequestResult<ReceivedItemList>>() {
                            @Override
                            public void onResponse(Call<RequestResult<ReceivedItemList>> call, Response<RequestResult<ReceivedItemList>> response) {
                                if (response.isSuccessful()) {
                                    callback.onResponse(response.body());
                                } else {
                                    callback.onFailure(response.code());
                                }
                            }

                            @Override
                            public void onFailure(Call<RequestResult<ReceivedItemList>> call, Throwable t) {
                                callback.onFailure(-100);
                            }
                        });
            }

            @Override
            public void onRequestFailure(int code) {
                // As in getSendedComment, the executor's code is replaced by -100 before it
                // reaches the caller.
                callback.onFailure(-100);
            }
        });
    }

    /**
     * Posts a new game comment and asks for up to limit comments back, so the reply holds a
     * refreshed list rather than just the new item.
     */
    public static synchronized void newGameComment(final GameCommentData gameCommentData, final int limit, final RequestCallback<RequestResult<CommentList>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(gameCommentData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));

                ApiServiceFactory.buildUserService(secret).newGameComment(dto, limit, token, timestamp, sign).enqueue(new Callback<RequestResult<CommentList>>() {
                    @Override
                    public void onResponse(Call<RequestResult<CommentList>> call, Response<RequestResult<CommentList>> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFailure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<CommentList>> call, Throwable t) {
                        callback.onFailure(-100);
                    }
                });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Posts a reply to the comment with the given id; the id is a separate argument, while the
     * encrypted body carries only the reply data.
     */
    public static synchronized void replyComment(final String commentId, final CommentReplyData commentReplyData, final int limit, final RequestCallback<RequestResult<CommentList>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {

                String dto = Crypto.aesEncrypt(ModelsParser.toJson(commentReplyData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));

                ApiServiceFactory.buildUserService(secret).replyComment(commentId, dto, limit, token, timestamp, sign).enqueue(new Callback<RequestResult<CommentList>>() {
                    @Override
                    public void onResponse(Call<RequestResult<CommentList>> call, Response<RequestResult<CommentList>> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFailure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<CommentList>> call, Throwable t) {
                        callback.onFailure(-100);
                    }
                });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Likes a comment on the user's behalf; the encrypted UserData names who likes it and the id
     * names which comment, and the reply is the updated Comment.
     */
    public static synchronized void likeComment(final String commentId, final UserData userData, final RequestCallback<RequestResult<Comment>> callback) {
        initClientId();

        SecurityRequestExecutor.executeSecurityRequest(new SecurityRequestExecutor.SecurityRequest() {
            @Override
            public void request(String token, String secret) {
                String dto = Crypto.aesEncrypt(ModelsParser.toJson(userData), secret);

                long timestamp = System.currentTimeMillis() / 1000;

                String sign = Signature.hashHmac("POST&" + dto + "&" + Digest.md5(dto));

                ApiServiceFactory.buildUserService(secret).likeComment(commentId, dto, token, timestamp, sign).enqueue(new Callback<RequestResult<Comment>>() {
                    @Override
                    public void onResponse(Call<RequestResult<Comment>> call, Response<RequestResult<Comment>> response) {
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onFailure(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<Comment>> call, Throwable t) {
                        callback.onFailure(-100);
                    }
                });
            }

            @Override
            public void onRequestFailure(int code) {
                callback.onFailure(code);
            }
        });
    }

    /**
     * Reads a page of a game's comments for a user without the secure flow, but still adapts the
     * Retrofit result to RequestCallback with the same status and -100 mapping.
     */
    public static synchronized void getGameComments(final String gameId, String uid, int limit, int skip, final RequestCallback<RequestResult<CommentList>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        // With game G, uid U, limit 10, skip 0 and t 100 the signed text is "GET&" + HOST +
        // "v1.2/comment/G/comment_list?uid=U&limit=10&skip=0&t=100"; client_id is not part of it.
        String sign = Signature.hashHmac(String.format(Locale.ENGLISH, "GET&%s%s/%s/comment_list?uid=%s&limit=%d&skip=%d&t=%d", ApiServiceFactory.HOST, "v1.2/comment", gameId, uid, limit, skip, timestamp));

        // An empty secret is passed here, as in requestVerificationCode, since this read takes no
        // token.
        ApiServiceFactory.buildUserService("").getGameComments(gameId, uid, limit, skip, timestamp, sign).enqueue(new Callback<RequestResult<CommentList>>() {
            @Override
            public void onResponse(Call<RequestResult<CommentList>> call, Response<RequestResult<CommentList>> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(Call<RequestResult<CommentList>> call, Throwable t) {
                callback.onFailure(-100);
            }
        });
    }

    /**
     * Loads one comment with a page of its replies, signed like getGameComments but with "detail"
     * in the path after the comment id.
     */
    public static synchronized void getCommentDetail(final String commentId, final String uid, final int limit, final int skip, final RequestCallback<RequestResult<CommentList>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac(String.format(Locale.ENGLISH, "GET&%s%s/%s/detail?uid=%s&limit=%d&skip=%d&t=%d", ApiServiceFactory.HOST, "v1.2/comment", commentId, uid, limit, skip, timestamp));

        ApiServiceFactory.buildUserService("").getCommentDetail(commentId, uid, limit, skip, timestamp, sign).enqueue(new Callback<RequestResult<CommentList>>() {
            @Override
            public void onResponse(Call<RequestResult<CommentList>> call, Response<RequestResult<CommentList>> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(Call<RequestResult<CommentList>> call, Throwable t) {
                callback.onFailure(-100);
            }
        });
    }

    /**
     * Fetches a page of articles; this method takes skip before limit, and the signed query keeps
     * that order, "skip=0&limit=10&t=100".
     */
    public static synchronized void getArticleList(int skip, int limit, final RequestCallback<RequestListResult<ArticleItem>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac(String.format(Locale.ENGLISH, "GET&%s%s?skip=%d&limit=%d&t=%d", ApiServiceFactory.HOST, "v1.2/news/list", skip, limit, timestamp));

        ApiServiceFactory.buildArticleService().getArticleList(skip, limit, timestamp, sign).enqueue(new Callback<RequestListResult<ArticleItem>>() {
            @Override
            public void onResponse(Call<RequestListResult<ArticleItem>> call, Response<RequestListResult<ArticleItem>> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    callback.onFailure(response.code());
                }
            }

            @Override
            public void onFailure(Call<RequestListResult<ArticleItem>> call, Throwable t) {
                callback.onFailure(-100);
            }
        });
    }

    /**
     * Loads start-up configuration for a distribution channel and build number; the channel is a
     * path segment and build, client_id and t follow in that order in the signed query.
     */
    public static synchronized void getInitConfig(String channel, int buildNo, Callback<RequestResult<InitData>> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac(String.format(Locale.ENGLISH, "GET&%s%s/%s?build=%d&client_id=%s&t=%d", ApiServiceFactory.HOST, "v1.1/api_init", channel, buildNo, client_id, timestamp));

        ApiServiceFactory.buildConfigService().getInitConfig(channel, buildNo, client_id, timestamp, sign).enqueue(callback);
    }

    /**
     * Sends user feedback as plain JSON, not encrypted, and without a token, signing the JSON text
     * and its MD5 exactly as the secure methods sign ciphertext.
     */
    public static synchronized void feedback(FeedbackData feedbackData, Callback<RequestResult<Object>> callback) {
        initClientId();
        String data = ModelsParser.toJson(feedbackData);

        long timestamp = System.currentTimeMillis() / 1000;

        // The signed text must use the same data string that is sent, so the JSON is made once and
        // reused for both.
        String sign = Signature.hashHmac("POST&" + data + "&" + Digest.md5(data));

        ApiServiceFactory.buildAppService().feedback(data, timestamp, sign).enqueue(callback);
    }

    /**
     * Submits contributed content the same way as feedback, with unencrypted JSON signed over
     * itself and its MD5.
     */
    public static synchronized void contribute(ContributeData contributeData, Callback<RequestResult<Object>> callback) {
        initClientId();
        String data = ModelsParser.toJson(contributeData);

        long timestamp = System.currentTimeMillis() / 1000;

        String sign = Signature.hashHmac("POST&" + data + "&" + Digest.md5(data));

        ApiServiceFactory.buildAppService().contribute(data, timestamp, sign).enqueue(callback);
    }

    /**
     * Checks for a resource update of a game from a version code, signing only t and client_id
     * through digest.
     */
    public static synchronized void getResUpdate(String gameId, int versionCode, Callback<UpdateResModel> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        HashMap<String, Object> map = new HashMap<>();
        map.put("t", timestamp);
        map.put("client_id", client_id);

        // The version code is formatted into the path, so game G and version 5 give "GET&" + HOST
        // + "v1/game/G/resource/version_code/5?client_id=C&t=100" before encoding.
        String sign = digest("GET", String.format(Locale.ENGLISH, "%s%s/%s/resource/version_code/%d?", ApiServiceFactory.HOST, "v1/game", gameId, versionCode), map);

        ApiServiceFactory.buildApkResService().getResUpdate(gameId, versionCode, timestamp, client_id, sign).enqueue(callback);
    }

    /**
     * Checks for a newer APK of a game from a build number, built like getResUpdate but with
     * "build" in the path.
     */
    public static synchronized void getApkUpdate(String gameId, int buildNo, Callback<UpdateApkModel> callback) {
        initClientId();

        long timestamp = System.currentTimeMillis() / 1000;

        HashMap<String, Object> map = new HashMap<>();
        map.put("t", timestamp);
        map.put("client_id", client_id);

        String sign = digest("GET", String.format(Locale.ENGLISH, "%s%s/%s/build/%d?", ApiServiceFactory.HOST, "v1/game", gameId, buildNo), map);

        ApiServiceFactory.buildApkResService().getApkUpdate(gameId, buildNo, timestamp, client_id, sign).enqueue(callback);
    }

    // Signs "method&uri" followed by the parameters sorted by key, leaving out "sign".
    private static String digest(String method, String uri, HashMap<String, Object> params) {
        // A missing method, a missing URI or an empty map gives an empty signature and nothing is
        // hashed; every caller here passes a non-empty map.
        if (TextUtils.isEmpty(method)
                || TextUtils.isEmpty(uri) || null == params || params.size() == 0)
            return "";

        // Starts empty so that a failure inside hashHmac leaves "" as the return value.
        String signature = "";
        Set<String> set = params.keySet();
        List<String> keyList = new ArrayList<>(set);
        // Sorting makes the result independent of HashMap iteration order, so the same parameters
        // always give the same signed text.
        Collections.sort(keyList);
        // The URI passed in already ends with "?", so the first parameter follows it directly with
        // no extra separator.
        StringBuilder queryBuilder = new StringBuilder(method + "&" + uri);
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // A "sign" key is skipped so that a signature is never computed over itself; values
            // are turned into text with String.format, so a Long timestamp prints as plain digits.
            if (!"sign".equals(key)) {
                queryBuilder.append(String.format("%s=%s", key,
                        params.get(key)));
            }

            // No "&" follows the last key, so three keys produce exactly two separators.
            if (i < keyList.size() - 1) {
                queryBuilder.append("&");
            }
        }

        try {
            // Unlike the methods that call hashHmac directly, the whole string, method and "&"
            // included, is URL-encoded by Uri.encode before hashing, so the server has to encode
            // the same way to check it.
            signature = Signature.hashHmac(Uri.encode(queryBuilder.toString()));
        } catch (Exception e) {
            // A failure is only printed; the caller then sends the request with an empty sign.
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * Returns a fixed string literal that becomes the value of SECRET at class initialisation.
     */
    private static String getSecret() {
        return "YOUR_API_SECRET";
    }
}
