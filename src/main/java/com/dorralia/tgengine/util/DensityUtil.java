package com.dorralia.tgengine.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

  /**
   * dp to px, rounded: 10dp at density 1.5 gives 15px.
   */
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
}
