/*
 * Builds and caches the Retrofit service interfaces this package calls. All of them point at the
 * single HOST base URL and share one lazily created OkHttpClient. That client stamps every request
 * with a User-Agent, made of the system http.agent property plus the app version name, and with a
 * fresh random Request-Id. Most build methods create their service on the first call and return
 * that same instance afterwards. buildUserService instead builds a new Retrofit on each call,
 * because its Gson converter is bound to a session id. The path constants here are referenced from
 * the service interfaces' annotations and resolved against HOST.
 */
package com.dorralia.tdgame.api;

import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.GsonBuilder;
import com.dorralia.tdgame.api.serializer.CommentListSerializer;
import com.dorralia.tdgame.api.serializer.CommentSerializer;
import com.dorralia.tdgame.api.serializer.NotificationInfoSerializer;
import com.dorralia.tdgame.api.serializer.ReceivedItemListSerializer;
import com.dorralia.tdgame.api.serializer.SendedItemListSerializer;
import com.dorralia.tdgame.api.serializer.UserInfoSerializer;
import com.dorralia.tdgame.app.GlobalApplication;
import com.dorralia.tdgame.comm.util.AppUtils;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.model.user.CommentList;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.model.user.ReceivedItemList;
import com.dorralia.tdgame.model.user.SendItemList;
import com.dorralia.tgengine.vendor.model.enumerator.GameDisplayType;
import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;
import com.dorralia.tgengine.vendor.model.enumerator.GameTheme;
import com.dorralia.tgengine.vendor.model.serializer.DateSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGameDisplayTypeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGamePlayModeSerializer;
import com.dorralia.tgengine.vendor.model.serializer.EnumGameThemeSerializer;

import java.util.Date;
import java.util.UUID;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 建造 service
 * <p>
 */
public class ApiServiceFactory {

    /**
     * 服务地址
     */
    static final String HOST = getHost();


    /**
     * {@link ConfigService}
     */
    static final String INIT_CONFIG = "v1.1/api_init";
    /**
     * {@link GameService}
     */
    static final String HOME = "v1.2/home";

    /**
     * Used by NovelService for the ranking summary.
     */
    static final String HOME_NOVEL = "v1.1/home/novel";

    static final String COMMENT_GAME = "v1.2/comment/game";

    static final String COMMENT = "v1.2/comment";
    /**
     * {@link NovelService}
     */
    static final String NOVEL_LIST = "v1.1/novel/list";

    /**
     * NovelService appends "/page/{page}" to this path for keyword search.
     */
    static final String NOVEL_SEARCH = "v1.1/novel/search";

    static final String NOVEL = "v1.1/novel";

    /**
     * Base for GameService's typed list and for the GET and POST like endpoints under
     * "/{gameId}/like".
     */
    static final String V1_1GAME = "v1.1/game";
    //游戏详情
    static final String V1GAME = "v1/game";

    /**
     * GameService appends "/{gameId}" to this path.
     */
    static final String V1_1GAME_CHECK_UPDATE = "v1.1/game/check_update";


    /***
     * {@link AppService}
     */
    static final String FEEDBACK = "v1.1/feedback";
    /**
     * Sent by AppService.contribute.
     */
    static final String CONTRIBUTE = "v1.1/contribute";

    /**
     * {@link SecurityService}
     */
    static final String SECURITY_HAND_SHAKE = "v1.1/handshake";

    /**
     * {@link UserService}
     */
    static final String USER_LOGIN_PHONE = "v1.1/user/login/phone";
    /**
     * Paths for UserService, which is always built through buildUserService and so parses with the
     * session-bound converter.
     */
    static final String USER_LOGIN_THIRD_PART = "v1.1/user/login/third_part";
    static final String CODE_REQUEST = "v1.1/user/code_request";
    static final String CODE_VERIFY = "v1.1/user/code_verify";
    static final String USER_REGISTER = "v1.1/user/register";
    static final String USER_RESET_PASSWORD = "v1.1/user/reset_pwd";
    static final String USER_SYNC_INFO = "v1.1/user/sync_info";
    static final String USER_SYNC_SEND = "v1.1/user/sync_send";
    static final String USER_SYNC_NOTIFICATION = "v1.1/user/sync_notification";
    static final String USER_SYNC_RECEIVE = "v1.1/user/sync_receive";
    static final String CHANGE_NICK = "v1.1/user/change_name";
    static final String CHAGNE_AVATAR = "v1.1/user/change_avatar";
    static final String CHANGE_MOBILE = "v1.1/user/change_mobile";
    /**
     * {@link ArticleService}
     */
    static final String ARTICLE_LIST = "v1.2/news/list";
    /**
     * 用于调用后台服务的CLIENT
     */
    private static OkHttpClient sHttpClient;
    /**
     * One cached instance per service, each filled on the first call to its build method. The
     * synchronized static builders guard these fields with the class lock.
     */
    private static GameService sGameService;
    private static NovelService sNovelService;
    private static ApkResService sApkResService;
    private static ConfigService sConfigService;
    private static AppService sAppService;
    private static SecurityService sSecurityService;
    private static ArticleService sArticleService;

    /**
     * Only static access is intended; no instances are made.
     */
    private ApiServiceFactory() {
    }

    /**
     * Synchronized so that two threads cannot both see null and build two clients. Every Retrofit
     * built here reuses this one client, and with it OkHttp's connection pool and interceptors.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            // The application interceptor rebuilds each request with its headers, so each call
            // gets its own Request-Id. If http.agent is unset, string concatenation puts the text
            // null before " saigo/". The Stetho network interceptor runs later in the chain and so
            // sees these added headers.
            sHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                    .newBuilder()
                    .addHeader("User-Agent", System.getProperty("http.agent")
                            + " saigo/"
                            + AppUtils.getVersionName(GlobalApplication.getInstance()))
                    .addHeader("Request-Id", UUID.randomUUID().toString())
                    .build())).addNetworkInterceptor(new StethoInterceptor()).build();
        }
        return sHttpClient;
    }

    /**
     * Created on the first call with the plain Gson converter; later callers share the same
     * instance.
     */
    static synchronized GameService buildGameService() {
        if (sGameService == null) {
            sGameService = new Retrofit.Builder().baseUrl(HOST)
                    .client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory())
                    .build().create(GameService.class);
        }
        return sGameService;
    }

    static synchronized NovelService buildNovelService() {
        if (sNovelService == null) {
            sNovelService = new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory())
                    .build().create(NovelService.class);
        }
        return sNovelService;
    }

    /**
     * Same lazy pattern as buildGameService. The update calls on this service sit under the
     * v1/game path.
     */
    static synchronized ApkResService buildApkResService() {
        if (sApkResService == null) {
            sApkResService = new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory()).build()
                    .create(ApkResService.class);
        }
        return sApkResService;
    }

    static synchronized ConfigService buildConfigService() {
        if (sConfigService == null) {
            sConfigService = new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory()).build()
                    .create(ConfigService.class);
        }
        return sConfigService;
    }

    static synchronized AppService buildAppService() {
        if (sAppService == null) {
            sAppService = new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory()).build()
                    .create(AppService.class);
        }
        return sAppService;
    }

    /**
     * Not cached: each call builds a new Retrofit whose converter decodes user models with the
     * given sessionId, so a changed session takes effect on the next build. The method is
     * synchronized, but the only shared state it touches is the client.
     */
    static synchronized UserService buildUserService(String sessionId) {
        return new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                .addConverterFactory(getSecurityGsonCoverterFactory(sessionId)).build()
                .create(UserService.class);
    }

    /**
     * Used by SecurityRequestExecutor for the handshake. That handshake has to finish before
     * session-bound user calls can get a session id.
     */
    static synchronized SecurityService buildSecurityService() {
        if (sSecurityService == null) {
            sSecurityService = new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory()).build()
                    .create(SecurityService.class);
        }
        return sSecurityService;
    }

    static synchronized ArticleService buildArticleService() {
        if (sArticleService == null) {
            sArticleService = new Retrofit.Builder().baseUrl(HOST).client(getHttpClient())
                    .addConverterFactory(getGsonConverterFactory()).build()
                    .create(ArticleService.class);
        }
        return sArticleService;
    }


    /**
     * Creates a new Gson on every call, registering adapters for three engine enums and for Date.
     * Each cached service therefore holds its own but identical converter.
     */
    private synchronized static GsonConverterFactory getGsonConverterFactory() {
        return GsonConverterFactory.create(new GsonBuilder()
                .registerTypeAdapter(GameDisplayType.class,
                        new EnumGameDisplayTypeSerializer())
                .registerTypeAdapter(GamePlayMode.class,
                        new EnumGamePlayModeSerializer())
                .registerTypeAdapter(GameTheme.class,
                        new EnumGameThemeSerializer())
                .registerTypeAdapter(Date.class, new DateSerializer()).create());
    }

    /**
     * Same base adapters as getGsonConverterFactory, plus, when a session id is present, adapters
     * for six user model types that are each constructed with that session id.
     */
    private synchronized static GsonConverterFactory getSecurityGsonCoverterFactory(
            String sessionId) {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(GameDisplayType.class,
                        new EnumGameDisplayTypeSerializer())
                .registerTypeAdapter(GamePlayMode.class,
                        new EnumGamePlayModeSerializer())
                .registerTypeAdapter(GameTheme.class,
                        new EnumGameThemeSerializer())
                .registerTypeAdapter(Date.class, new DateSerializer());
        // TextUtils.isEmpty treats null and "" alike, so either value skips the six session-bound
        // adapters. Those types then get no registered adapter in this Gson.
        if (!TextUtils.isEmpty(sessionId)) {
            gsonBuilder.registerTypeAdapter(UserInfo.class,
                    new UserInfoSerializer(sessionId))
                    .registerTypeAdapter(CommentList.class,
                            new CommentListSerializer(sessionId))
                    .registerTypeAdapter(Comment.class,
                            new CommentSerializer(sessionId))
                    .registerTypeAdapter(ReceivedItemList.class,
                            new ReceivedItemListSerializer(sessionId))
                    .registerTypeAdapter(SendItemList.class,
                            new SendedItemListSerializer(sessionId))
                    .registerTypeAdapter(NotificationInfoData.class,
                            new NotificationInfoSerializer(sessionId));
        }

        return GsonConverterFactory.create(gsonBuilder.create());
    }

    /**
     * Read once, when HOST is initialised at class load. The system property tdgame.api.host
     * (ending with "/") points the app at another server, e.g. a local one.
     */
    private static String getHost() {
        return System.getProperty("tdgame.api.host", "https://api.game.example/");
    }
}
