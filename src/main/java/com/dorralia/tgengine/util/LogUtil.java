/*
 * d and w log at debug and warning level under the single tag TGEngine. With LOGGABLE off each
 * call does nothing, though the caller has still built the message string.
 */
package com.dorralia.tgengine.util;

import android.util.Log;

import com.dorralia.tgengine.config.TGEngineConfigure;

/**
 * Engine log, written only while TGEngineConfigure.LOGGABLE is on.
 */
public class LogUtil {
  private static final String TAG = "TGEngine";

  public static void d(String msg) {
    if (TGEngineConfigure.LOGGABLE) {
      Log.d(TAG, msg);
    }
  }

  public static void w(String msg) {
    if (TGEngineConfigure.LOGGABLE) {
      Log.w(TAG, msg);
    }
  }
}
