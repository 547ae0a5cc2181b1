/*
 * Logs how many milliseconds have passed since a start time under tag "TDAnalysis", only when
 * TGEngineConfigure.LOGGABLE is true. For example, start 1000 and now 1250 log "feature consume
 * 250ms".
 */
package com.dorralia.tgengine.util;

import android.util.Log;

import com.dorralia.tgengine.config.TGEngineConfigure;

import java.util.Locale;

public class Analysis {

  public static void logTimeConsumed(String feature, long startTime) {
    if (TGEngineConfigure.LOGGABLE) {
      Log.d("TDAnalysis", String.format(Locale.ENGLISH, "%s consume %dms", feature, System.currentTimeMillis() - startTime));
    }
  }

}
