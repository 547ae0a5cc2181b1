/*
 * Holds the process-wide achievement UI callback and game-finished listener in static fields that
 * callers set, read and clear. Each register method replaces whatever was stored before, so only
 * the most recent registration is kept. Each unregister method sets its field back to null, and
 * the getters then return null. Nothing is synchronized, so registering, unregistering and reading
 * are expected to happen on one thread. Since the fields are static, a registered object stays
 * reachable until it is unregistered or replaced.
 */
package com.dorralia.tgengine.modules.timeline.config;

import android.support.annotation.Nullable;

import com.dorralia.tgengine.modules.timeline.callback.OnAchievementObtainUICallback;
import com.dorralia.tgengine.modules.timeline.callback.OnGameFinishedListener;

public class TimelineConfig {

    /**
     * Null until registerOnAchivementUICallback is called and again after
     * unregisterOnAchievementUICallback.
     */
    private static OnAchievementObtainUICallback sOnAchievementObtainUICallback;
    /**
     * Null until registerOnGameFinishedListener is called and again after
     * unregisterOnGameFinishedListener.
     */
    private static OnGameFinishedListener sOnGameFinishedListener;

    /**
     * 获得成就已得到的回调，用户可以在该回调内显示自己的UI
     *
     * @return 回调（如果没有设置则返回null）
     */
    @Nullable
    public static OnAchievementObtainUICallback getOnAchievementObtainUICallback() {
        return sOnAchievementObtainUICallback;
    }

    /**
     * 获得游戏到达终点（代表进入Result页面）的监听
     *
     * @return 返回监听器（如果没有设置参数则返回null）
     */
    @Nullable
    public static OnGameFinishedListener getOnGameFinishedListener() {
        return sOnGameFinishedListener;
    }

    /**
     * 注册成就已得到的回调，可以注册自己的UI，该监听器只能注册一个（非线程安全）
     *
     * 注意，应该在适当的时候反注册监听器，否则会造成内存泄漏, 注册的方法必须与
     * {@link #unregisterOnAchievementUICallback()}成对出现
     *
     * @param callback 获得成就的UI回调
     */
    public static void registerOnAchivementUICallback(OnAchievementObtainUICallback callback) {
        sOnAchievementObtainUICallback = callback;
    }

    /**
     * 反注册成就已得到的回调(非线程安全)
     *
     * 该方法必须与{@link #registerOnAchivementUICallback(OnAchievementObtainUICallback)}成对出现，
     * 否则会造成UI无法显示
     */
    public static void unregisterOnAchievementUICallback() {
        sOnAchievementObtainUICallback = null;
    }

    /**
     * 注册监听器(非线程安全)，用于回听游戏是否到达终点。
     *
     * 注销回调方法必须与次方法成对出现
     *
     * @param listener 监听回调
     */
    public static void registerOnGameFinishedListener(OnGameFinishedListener listener) {
        sOnGameFinishedListener = listener;
    }

    /**
     * 反注册游戏到达终点的监听（非线程安全），与{@link #registerOnGameFinishedListener(OnGameFinishedListener)}必须成对出现
     */
    public static void unregisterOnGameFinishedListener() {
        sOnGameFinishedListener = null;
    }

}
