/*
 * Schedules and cancels a PendingIntent through the system AlarmManager, using the context that
 * ResourceHelper provides.
 */
package com.dorralia.tgengine.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.dorralia.tgengine.resource.ResourceHelper;

/**
 * 定时任务：在给定时间之后发出 PendingIntent（例如唤醒休眠中的时间线游戏的广播）。
 */
public class TimingTaskExecutor {

  /**
   * @param delayMillis   等待的时间（毫秒），从现在起算
   * @param pendingIntent 到时发出的 PendingIntent
   */
  public static void runTimingOperation(long delayMillis, PendingIntent pendingIntent) {
    // RTC_WAKEUP takes a wall-clock time and can wake the device, so the delay is added to the
    // current time. On newer Android versions set may deliver somewhat late rather than exactly on
    // time.
    getAlarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent);
  }

  /**
   * 取消尚未发出的定时任务
   */
  public static void cancelTimingOperation(PendingIntent pendingIntent) {
    // The alarm is matched by an equal PendingIntent, so pass one built the same way as when it
    // was scheduled.
    getAlarmManager().cancel(pendingIntent);
  }

  private static AlarmManager getAlarmManager() {
    return (AlarmManager) ResourceHelper.getContext().getSystemService(Context.ALARM_SERVICE);
  }
}
