// Stand-in for Tencent MTA (mobile analytics) com.tencent.stat.StatConfig, which no registry serves.
// Only the setters the app calls; it keeps the values for StatService.
package com.tencent.stat;

public class StatConfig {

    static boolean sDebugEnable;
    static boolean sEnableStatService = true;
    static boolean sAutoExceptionCaught;
    static boolean sNativeCrashDebugEnable;
    static boolean sEnableSmartReporting;
    static String sInstallChannel;

    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }

    public static void setEnableStatService(boolean enable) {
        sEnableStatService = enable;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        sAutoExceptionCaught = enable;
    }

    public static void setNativeCrashDebugEnable(boolean enable) {
        sNativeCrashDebugEnable = enable;
    }

    public static void setInstallChannel(String channel) {
        sInstallChannel = channel;
    }

    public static void setEnableSmartReporting(boolean enable) {
        sEnableSmartReporting = enable;
    }
}
