package com.dorralia.tgengine.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 事件分发服务工具类。
 * <p>
 * 可以用来提供一些事件调度功能，如延时执行操作等。
 */
public class DispatcherHelper {

  private final static int MSEC_PER_SEC = 1000;

  private static Handler sHandler;

  static {
    // Runnables run on the looper of the thread that first loads this class.
    sHandler = new Handler(Looper.myLooper());
  }

  /**
   * 让 Runnable 等待 delaySecond 秒后再执行。
   *
   * @param runnable     需要执行的代码块
   * @param delaySecond  需等待的时间（单位：秒）
   */
  public static void runAfter(Runnable runnable, float delaySecond) {
    // Seconds become milliseconds, with the fraction dropped. For example, 1.5 gives 1500 ms and
    // 0.0009 gives 0 ms.
    sHandler.postDelayed(runnable, (long) (delaySecond * MSEC_PER_SEC));
  }

}
