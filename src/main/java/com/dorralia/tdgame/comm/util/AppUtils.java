/*
 * Package lookups through PackageManager: this app's version name and code, and whether a given
 * package is installed.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // An empty string and 0 stand for a failed lookup of the app's own package.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isWeChatInstalled(Context context) {
        return getPackageInfo(context, WECHAT_PACKAGE) != null;
    }

    /**
     * A package that is not installed gives null instead of an exception, which is what
     * isWeChatInstalled tests.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
