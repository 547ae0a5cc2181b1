/*
 * Records analytics events through StatConfig and StatService behind static helpers. init should
 * run first, because it sets the shared debug flag; in release mode it enables reporting,
 * exception capture and the install channel, then starts the service, while in debug mode it turns
 * reporting off. Every trackEvent overload ends in StatService.trackCustomKVEvent and returns
 * early in debug mode, so debug builds send nothing. The on... helpers map a UI action to a string
 * resource that serves as the event id. Some also attach game_id/game_name or url/image
 * parameters, which trackEventWithParams builds.
 */
package com.dorralia.tdgame.stats;

import android.content.Context;
import android.support.annotation.StringRes;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.dorralia.tdgame.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

//统计
public class StatsManager {

    /**
     * This flag is static and shared by all calls. It defaults to false, so events are sent if
     * tracking happens before init or without it.
     */
    private static boolean sDebugMode = false;      //DEBUG 模式不输出onKV 统计

    /**
     * 统计初始化
     *
     * @param context     上下文
     * @param channel     安装渠道号
     * @param isDebugMode 是否为Debug 模式
     */
    public static void init(Context context, String channel, boolean isDebugMode) {
        // The flag is set before the try, so it holds even if configuring the SDK throws.
        sDebugMode = isDebugMode;
        try {
            if (sDebugMode) {
                // The debug branch disables the base stat service and automatic exception capture,
                // and it never starts the service.
                StatConfig.setDebugEnable(true);
                // 基础统计API
                StatConfig.setEnableStatService(false);
                // 自动捕获异常
                StatConfig.setAutoExceptionCaught(false);
                StatConfig.setNativeCrashDebugEnable(false);
            } else {
                StatConfig.setDebugEnable(false);
                // 基础统计API
                StatConfig.setEnableStatService(true);
                // 自动捕获异常
                StatConfig.setAutoExceptionCaught(true);
                StatConfig.setNativeCrashDebugEnable(false);
                // The install channel is applied only in release mode.
                StatConfig.setInstallChannel(channel);
                StatConfig.setEnableSmartReporting(true);
                // The app key comes from a string resource, and this is the only place the service
                // is started.
                StatService.startStatService(context, context.getString(R.string.key_mta_appkey), "2.1.0");
            }
        } catch (Exception e) {

            // 防止统计初始化外部异常
            if (sDebugMode)
                e.printStackTrace(System.err);

        }
    }

    /**
     * Map类型参数统计
     *
     * @param context 上下文
     * @param id      统计ID
     * @param params  自定义参数
     */
    public static void trackEvent(Context context, String id, Map<String, String> params) {
        try {
            // Debug mode returns before any SDK call or parameter copying.
            if (sDebugMode)
                return;
            Context appContext = context;
            Properties inParams = new Properties();
            // Properties rejects null values with a NullPointerException, so entries with a null
            // value (such as a null gameId, gameName, url or pn) are left out and the event is still sent.
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    // For example, {game_id:"12", game_name:null} becomes Properties holding only
                    // game_id=12.
                    if (value != null)
                        inParams.setProperty(key, value);
                }
            }
            StatService.trackCustomKVEvent(appContext, id, inParams);
        } catch (Exception e) {
            // 防止统计外部异常
        }
    }

    /**
     * KV类型统计
     *
     * @param context 上下文
     * @param id      统计ID
     * @param params  自定义参数
     */
    public static void trackEvent(Context context, String id, Properties params) {
        try {
            if (sDebugMode)
                return;
            // Unlike the Map overload, the Properties are passed through unfiltered.
            StatService.trackCustomKVEvent(context, id, params);
        } catch (Exception e) {
            // 防止统计外部异常
        }
    }

    public static void trackEvent(Context context, @StringRes int id, Properties params) {
        // getString runs outside any try, so an unknown resource id throws
        // Resources.NotFoundException to the caller.
        trackEvent(context, context.getString(id), params);
    }

    public static void trackEvent(Context context, @StringRes int id, Map<String, String> params) {
        trackEvent(context, context.getString(id), params);
    }

    public static void trackEvent(Context context, int idRes) {
        if (context != null) {
            // A null context is skipped silently. The cast picks the Map overload, because a bare
            // null would be ambiguous between the Map and Properties versions.
            trackEvent(context, context.getString(idRes), (Map<String, String>)null);
        }
    }

    /**
     *
     * @param context
     * @param url 打开的图片链接
     * @param pn banner 图片链接
     */
    public static void onSaigaoBannerClick(Context context, String url, String pn){
        // Keys are paired by position, so url is sent as "url" and pn as "image".
        trackEventWithParams(context, R.string.stat_saigao_banner, Arrays.asList("url", "image"),
                Arrays.asList(url, pn));
    }

    /**
     *
     * @param context
     * @param gameId 建科游戏 id
     * @param gameName 建科游戏名称
     */
    public static void onSaigaoJianKeClick(Context context, String gameId, String gameName){
        // Game-related helpers all build game_id and game_name through trackGameRelativeEvent.
        trackGameRelativeEvent(context, R.string.stat_saigao_jianke, gameId, gameName);
    }

    /**
     *
     * @param context
     * @param gameId 有更新游戏 id
     * @param gameName 有更新游戏名字
     */
    public static void onSaigaoUpdateClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_saigao_update, gameId, gameName);
    }

    public static void onSaigaoRefresh(Context context){
        // Events without parameters go through trackEvent(Context, int), which ignores a null
        // context.
        trackEvent(context, R.string.stat_saigao_refresh);
    }

    public static void onHistoryFragmentHistoryTabClick(Context context){
        trackEvent(context, R.string.stat_history_history);
    }

    public static void onHistoryFragmentDownloadTabClick(Context context){
        trackEvent(context, R.string.stat_history_download);
    }

    /**
     *
     * @param context
     * @param gameId 历史记录游戏 id
     * @param gameName 历史记录游戏名称
     */
    public static void onHistoryGameContinueToPlayClick(Context context, String gameId, String gameName){
        // This records the game's id and name under the history continue-play event.
        trackGameRelativeEvent(context, R.string.stat_history_game_continue_play, gameId, gameName);
    }

    public static void onHistoryNovelContinueToReadClick(Context context){
        trackEvent(context, R.string.stat_history_novel_continue_read);
    }

    /**
     *
     * @param context
     * @param gameId 游戏下载完成提示
     * @param gameName 游戏下载完成提示
     */
    public static void onHistoryGamePlayNowClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_history_play_right_now, gameId, gameName);
    }

    public static void onHistoryNovelReadNowClick(Context context){
        trackEvent(context, R.string.stat_history_read_right_now);
    }

    /**
     *
     * @param context
     * @param gameId 浏览游戏阅读记录 item
     * @param gameName 浏览游戏阅读记录 item
     */
    public static void onHistoryGameItemClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_history_game, gameId, gameName);
    }

    public static void onHistoryNovelItemClick(Context context){
        trackEvent(context, R.string.stat_history_novel);
    }

    public static void onHistoryManageClick(Context context){
        // This uses the same no-parameter path as the other history tab events.
        trackEvent(context, R.string.stat_history_manage);
    }

    /**
     *
     * @param context
     * @param gameId 删除阅读记录 游戏 id
     * @param gameName 删除阅读记录名称
     */
    public static void onHistoryGameItemDelete(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_history_game_delete, gameId, gameName);
    }

    public static void onSettingClick(Context context){
        trackEvent(context, R.string.stat_my_setting);
    }

    public static void onModifyNickClick(Context context){
        trackEvent(context, R.string.stat_my_modify_nick);
    }

    public static void onModifyPhoneClick(Context context){
        trackEvent(context, R.string.stat_my_modify_phone);
    }

    public static void onSendCommentClick(Context context){
        trackEvent(context, R.string.stat_my_send_comment);
    }

    public static void onReceiveReplyClick(Context context){
        trackEvent(context, R.string.stat_my_receive_reply);
    }

    public static void onUserAvatarClick(Context context){
        // An avatar click is recorded under the stat_my_login event id.
        trackEvent(context, R.string.stat_my_login);
    }

    public static void onSettingClearCacheClick(Context context){
        trackEvent(context, R.string.stat_clear_cache);
    }

    public static void onSettingFeedbackClick(Context context){
        trackEvent(context, R.string.stat_feedback);
    }

    public static void onSettingTougaoClick(Context context){
        trackEvent(context, R.string.stat_tougao);
    }

    public static void onContactWithUsClick(Context context){
        trackEvent(context, R.string.stat_connect_us);
    }

    public static void onRateUsClick(Context context){
        trackEvent(context, R.string.stat_rate_us);
    }

    public static void onLoginShow(Context context){
        trackEvent(context, R.string.stat_login_show);
    }

    public static void onRegisterShow(Context context){
        trackEvent(context, R.string.stat_register_show);
    }

    public static void onQQLoginClick(Context context){
        // Login button events carry no parameters, so the event id alone distinguishes QQ, WeChat
        // and password login.
        trackEvent(context, R.string.stat_login_qq);
    }

    public static void onWechatLoginClick(Context context){
        trackEvent(context, R.string.stat_login_wechat);
    }


    public static void onShowPasswordClick(Context context){
        trackEvent(context, R.string.stat_show_password);
    }

    public static void onForgetPasswordClick(Context context){
        trackEvent(context, R.string.stat_forget_password);
    }

    public static void onLoginButtonClick(Context context){
        trackEvent(context, R.string.stat_login);
    }

    public static void onLoginBackClick(Context context){
        trackEvent(context, R.string.stat_login_back);
    }

    public static void onRequestCaptchaClick(Context context){
        trackEvent(context, R.string.stat_request_captcha);
    }

    public static void onFinishRegisterClick(Context context){
        trackEvent(context, R.string.stat_finish_register);
    }

    public static void onGameDetailAccess(Context context, String gameId, String gameName){
        // Every game detail event from here on carries game_id and game_name.
        trackGameRelativeEvent(context, R.string.stat_game_detail_access, gameId, gameName);
    }

    public static void onGameDetailTabDetailClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_detail_tab_detail, gameId, gameName);
    }

    public static void onGameDetailTabCommentClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_detail_tab_comment, gameId, gameName);
    }

    public static void onGameDetailDownloadClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_detail_download, gameId, gameName);
    }

    public static void onGameDetailPlayClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_detail_play, gameId, gameName);
    }

    public static void onGameDetailShareClick(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_detail_share, gameId, gameName);
    }

    public static void onMainTabSaigaoClick(Context context){
        trackEvent(context, R.string.stat_tab_saigao);
    }

    public static void onMainTabHistoryClick(Context context){
        trackEvent(context, R.string.stat_tab_history);
    }

    public static void onMainTabNovelClick(Context context){
        trackEvent(context, R.string.stat_tab_novel);
    }

    public static void onMainTabMyClick(Context context){
        trackEvent(context, R.string.stat_tab_my);
    }

    public static void onGameMenuOpen(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_menu_expend, gameId, gameName);
    }

    public static void onGameMenuClose(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_menu_collapsed, gameId, gameName);
    }

    public static void onGameArchiveLoad(Context context, String gameId, String gameName){
        // Loading an archive is recorded as stat_game_menu_restore, and storing one as
        // stat_game_menu_save.
        trackGameRelativeEvent(context, R.string.stat_game_menu_restore, gameId, gameName);
    }

    public static void onGameArchiveStore(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_menu_save, gameId, gameName);
    }

    public static void onGameShare(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_menu_share, gameId, gameName);
    }

    public static void onShowAchievement(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_menu_achievement, gameId, gameName);
    }

    public static void onJoinQQGroup(Context context, String gameId, String gameName){
        trackGameRelativeEvent(context, R.string.stat_game_menu_group, gameId, gameName);
    }

    public static void onGameExit(Context context, String gameId, String gameName){
        // Exiting a game is recorded under stat_game_menu_exit with the same two game parameters.
        trackGameRelativeEvent(context, R.string.stat_game_menu_exit, gameId, gameName);
    }

    private static void trackGameRelativeEvent(Context context, @StringRes int idRes, String gameId, String gameName){
        // A null gameId or gameName survives here but is dropped later by the Map overload, so
        // gameId "12" with a null name sends only game_id.
        trackEventWithParams(context, idRes,
                Arrays.asList("game_id", "game_name"), Arrays.asList(gameId, gameName));
    }

    private static void trackEventWithParams(Context context, @StringRes int idRes,
                                             List<String> paramKeys, List<String> paramValue){
        // The key and value lists must both be non-null and of equal length; with 2 keys and 1
        // value nothing is tracked, and no error is raised.
        if (paramKeys != null && paramValue != null && paramKeys.size() == paramValue.size()){
            Map<String, String> params = new HashMap<>();
            for (int index = 0; index < paramKeys.size(); index++){
                // If a key repeats, the later value overwrites the earlier one in the HashMap.
                params.put(paramKeys.get(index), paramValue.get(index));
            }
            // The call goes through the Map overload, which applies the debug check and removes
            // null values.
            trackEvent(context, context.getString(idRes), params);
        }
    }
}
