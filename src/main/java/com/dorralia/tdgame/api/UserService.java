/*
 * Retrofit declaration of the signed user, comment and sync HTTP endpoints; each method returns an
 * unexecuted Call whose RequestResult wraps the model type, so the caller still has to execute or
 * enqueue it. Every method carries a timestamp t and a sign query, and request bodies are passed
 * as ready-made Strings. The verification-code request and the two comment-reading GETs send no
 * session query; the reads identify the user by a uid query instead, and all other methods pass
 * the session.
 */
package com.dorralia.tdgame.api;

import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.model.user.ReceivedItemList;
import com.dorralia.tdgame.model.user.SendItemList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Logined user service
 * 
 */
public interface UserService {

    /**
     * The phone number travels as a path segment, and this is the only endpoint with neither a
     * session nor a uid query.
     */
    @GET("v1.1/user/code_request/{phoneNumber}")
    Call<RequestResult<Object>> requestVerificationCode(@Path("phoneNumber") String phoneNumber,
            @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * Like every POST here, the body is a caller-built String and the session, t and sign values
     * ride along in the URL.
     */
    @POST("v1.1/user/code_verify")
    Call<RequestResult<Object>> verifyCode(@Body String code, @Query("session") String session,
            @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * Registration, both logins, and the avatar, nick, sync and mobile changes all answer with a
     * UserInfo payload, while resetPassword returns only an untyped result.
     */
    @POST("v1.1/user/register")
    Call<RequestResult<UserInfo>> register(@Body String regInfo, @Query("session") String session,
            @Query("t") long timestamp, @Query("sign") String sign);

    @POST("v1.1/user/login/phone")
    Call<RequestResult<UserInfo>> loginWithPhone(@Body String loginInfo,
            @Query("session") String session, @Query("t") long timestamp, @Query("sign") String sign);

    @POST("v1.1/user/login/third_part")
    Call<RequestResult<UserInfo>> loginWithThirdPart(@Body String loginInfo,
            @Query("session") String session, @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * Both profile edits post the new value as the raw body string.
     */
    @POST("v1.1/user/change_avatar")
    Call<RequestResult<UserInfo>> changedAvatar(@Body String imageUrl,
            @Query("session") String session, @Query("t") long timestamp, @Query("sign") String sign);

    @POST("v1.1/user/change_name")
    Call<RequestResult<UserInfo>> changedNick(@Body String name, @Query("session") String session,
            @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * The body parameter is named name, yet it is sent as the whole sync_info request body.
     */
    @POST("v1.1/user/sync_info")
    Call<RequestResult<UserInfo>> syncUserInfo(@Body String name, @Query("session") String session,
            @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * The result carries Object, so any data payload is not mapped to a model type.
     */
    @POST("v1.1/user/reset_pwd")
    Call<RequestResult<Object>> resetPassword(@Body String phone,
            @Query("session") String session, @Query("t") long timestamp, @Query("sign") String sign);

    @POST("v1.1/user/change_mobile")
    Call<RequestResult<UserInfo>> changedMobilePhone(@Body String phone,
            @Query("session") String session, @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * Posts a new comment and answers with a CommentList; size is sent as a query next to the
     * body.
     */
    @POST("v1.2/comment/game/new")
    Call<RequestResult<CommentList>> newGameComment(@Body String data,
            @Query("size") int size,@Query("session") String session, @Query("t") long timestamp,
            @Query("sign") String sign);
    
    
    /**
     * @param gameId
     *          game id
     * @param userId
     *          current userId
     * @return CommentList
     */
    @GET("v1.2/comment/{gameId}/comment_list")
    Call<RequestResult<CommentList>> getGameComments(@Path("gameId") String gameId, @Query("uid") String userId,
            @Query("limit") int limit, @Query("skip") int skip, @Query("t") long timestamp,
            @Query("sign") String sign);

    
    /**
     *  query comment detail
     */
    @GET("v1.2/comment/{commentId}/detail")
    Call<RequestResult<CommentList>> getCommentDetail(@Path("commentId")String commentId, @Query("uid") String userId,
            @Query("limit") int limit, @Query("skip") int skip, @Query("t") long timestamp,
            @Query("sign") String sign);

    
    /**
     * A reply also returns a CommentList and shares the size query with newGameComment.
     */
    @POST("v1.2/comment/{commentId}/reply")
    Call<RequestResult<CommentList>> replyComment(@Path("commentId") String commentId,
            @Body String replyInfo, @Query("size") int size, @Query("session") String session,
            @Query("t") long timestamp, @Query("sign") String sign);

    /**
     * Unlike the other comment POSTs, a like returns a single Comment rather than a CommentList.
     */
    @POST("v1.2/comment/{commentId}/like")
    Call<RequestResult<Comment>> likeComment(@Path("commentId") String commentId,
            @Body String likeInfo, @Query("session") String session,
            @Query("t") long timestamp,
            @Query("sign") String sign);
    
    /**
     *  @return SendItemList
     */
    @POST("v1.1/user/sync_send" )
    Call<RequestResult<SendItemList>> syncSended(@Body String data, @Query("limit") int limit,
            @Query("skip") int skip, @Query("session") String session,
            @Query("t") long timestamp,
            @Query("sign") String sign);
    
    /**
     *  @return ReceivedItemList
     */
    @POST("v1.1/user/sync_receive" )
    Call<RequestResult<ReceivedItemList>> syncReceived(@Body String data, @Query("limit") int limit,
            @Query("skip") int skip, @Query("session") String session,
            @Query("t") long timestamp,
            @Query("sign") String sign);

    /**
     *  @return NotificationInfoData
     */
    @POST("v1.1/user/sync_notification" )
    Call<RequestResult<NotificationInfoData>> syncNotification(@Body String data,
            @Query("session") String session, @Query("t") long timestamp,
            @Query("sign") String sign);
}
