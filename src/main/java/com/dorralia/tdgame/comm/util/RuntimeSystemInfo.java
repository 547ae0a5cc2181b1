/*
 * Each method reads one device identifier from a system service. Any exception, including a
 * SecurityException for a missing permission, becomes null.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device identifiers for the client id. Each returns null when the platform gives none or the
 * permission is missing.
 */
public class RuntimeSystemInfo {

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = Util_System_Service.getTelephonyManager(context);
            // getDeviceId needs the phone-state permission; without it the exception below yields
            // null.
            return manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = Util_System_Service.getTelephonyManager(context);
            return manager == null ? null : manager.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMac(Context context) {
        try {
            // Takes the Wi-Fi service from the application context rather than from the caller's
            // context.
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
