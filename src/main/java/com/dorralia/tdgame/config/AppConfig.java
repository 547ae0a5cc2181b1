/*
 * Stores app settings in a private SharedPreferences file, currently one flag for whether
 * downloads are limited to Wi-Fi.
 */
package com.dorralia.tdgame.config;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {

    private static final String CONFIG_NAME = "app_config";
    private static final String SETTING_DOWNLOAD_ONLY_WITH_WIFI = "setting_download_only_with_wifi";

    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the new value.
        editor.apply();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setDownloadOnlyWithWifi(Context context, boolean isDownloadOnlyWithWifi) {
        putBoolean(context, SETTING_DOWNLOAD_ONLY_WITH_WIFI, isDownloadOnlyWithWifi);
    }

    public static boolean isDownloadOnlyWithWifi(Context context) {
        // Defaults to true, so downloads are limited to Wi-Fi until the user changes the setting.
        return getBoolean(context, SETTING_DOWNLOAD_ONLY_WITH_WIFI, true);
    }

}
