/*
 * Wraps the app's default SharedPreferences. Each put writes one value and commits it with apply,
 * which writes to disk asynchronously. Each get returns the given default when the key is missing.
 * onAttachToApplication must run first, or every call throws IllegalStateException.
 */
package com.dorralia.tgengine.resource;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 相关服务的工具类。
 */
public class SharedPreferencesHelper {

  private static Context sContext;

  public static void onAttachToApplication(Application application) {
    sContext = application;
  }

  public static SharedPreferences getSharedPreferences() {
    if (sContext == null) {
      throw new IllegalStateException("SharedPreferencesHelper have not attach to an application, please call TGEngine.onAttachToApplication() first.");
    }

    return PreferenceManager.getDefaultSharedPreferences(sContext);
  }

  public static void putString(String key, String value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static String getString(String key, String defValue) {
    return getSharedPreferences().getString(key, defValue);
  }

  public static void putBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return getSharedPreferences().getBoolean(key, defValue);
  }

}
