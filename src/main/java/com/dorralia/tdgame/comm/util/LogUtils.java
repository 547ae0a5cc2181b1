/*
 * Thin wrapper over android.util.Log that logs only when sDebugMode is true.
 */
package com.dorralia.tdgame.comm.util;

import android.util.Log;

/**
 * android.util.Log that writes only while debug mode is on.
 */
public class LogUtils {

    private static boolean sDebugMode = true;

    public static boolean getDebugMode() {
        return sDebugMode;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (sDebugMode) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sDebugMode) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sDebugMode) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sDebugMode) Log.e(tag, String.valueOf(msg));
    }
}
