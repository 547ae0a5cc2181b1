/*
 * Thin wrappers that fetch Android system services from a Context and cast them to their manager
 * types, so callers skip the cast. Each method passes the matching Context constant to
 * getSystemService. A null context throws NullPointerException, and getSystemService can return
 * null when a service is not available on the device.
 */
package com.dorralia.tdgame.comm.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

public class Util_System_Service {

    public static NotificationManager getNotificationManager(Context pContext) {

        return (NotificationManager) pContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public static ConnectivityManager getConnectivityManager(Context pContext) {

        return (ConnectivityManager) pContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    /**
     * May be null on devices without telephony support.
     */
    public static TelephonyManager getTelephonyManager(Context pContext) {

        return (TelephonyManager) pContext
                .getSystemService(Context.TELEPHONY_SERVICE);

    }

    public static WifiManager getWifiManager(Context pContext) {

        return (WifiManager) pContext
                .getSystemService(Context.WIFI_SERVICE);

    }

    public static WindowManager getWindowManager(Context pContext) {

        return (WindowManager) pContext
                .getSystemService(Context.WINDOW_SERVICE);

    }

    public static AlarmManager getAlarmManager(Context pContext) {

        return (AlarmManager) pContext
                .getSystemService(Context.ALARM_SERVICE);

    }
    public static ActivityManager getActivityManager(Context pContext) {

        return (ActivityManager) pContext
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

}
