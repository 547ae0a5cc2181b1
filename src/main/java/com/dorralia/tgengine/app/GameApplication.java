/*
 * Application subclass that publishes itself in sInstance, starts the engine and tracks which
 * activities are visible. Lifecycle callbacks raise appCount on each start and lower it on each
 * stop. mTopVisibleActivity keeps the last resumed activity until that same activity stops. While
 * LOGGABLE is true, each activity window is added to, focused in and removed from ViewServer. It
 * then registers the timeline wakeup receiver for an action derived from the package name.
 */
package com.dorralia.tgengine.app;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;

import com.dorralia.tgengine.TGEngine;
import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.modules.timeline.receiver.TimelineWakeupBroadcastReceiver;
import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.util.ViewServer;

public class GameApplication extends Application {

	public static GameApplication sInstance;
	/**
	 * Counts activities that are started but not yet stopped; 0 means none is on screen. For
	 * example, A started, B started, A stopped leaves 1.
	 */
	private int appCount = 0;
	private Activity mTopVisibleActivity;

	@Override
	public void onCreate() {
		super.onCreate();

		sInstance = this;

		// 初始化游戏引擎
		TGEngine.onAttachToApplication(this);

		// 添加对Activity的生命周期的回调
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
				LogUtil.d(String.format("onActivityCreated: %s", activity.getClass().getSimpleName()));

				if (TGEngineConfigure.LOGGABLE) {
					ViewServer.get(activity).addWindow(activity);
				}
			};

			@Override
			public void onActivityStarted(Activity activity) {
				LogUtil.d(String.format("onActivityStarted: %s", activity.getClass().getSimpleName()));
				appCount++;
			};

			@Override
			public void onActivityResumed(Activity activity) {
				LogUtil.d(String.format("onActivityResumed: %s", activity.getClass().getSimpleName()));
				mTopVisibleActivity = activity;

				if (TGEngineConfigure.LOGGABLE) {
					ViewServer.get(activity).setFocusedWindow(activity);
				}
			};

			@Override
			public void onActivityPaused(Activity activity) {
				LogUtil.d(String.format("onActivityPaused: %s", activity.getClass().getSimpleName()));
			};

			@Override
			public void onActivityStopped(Activity activity) {
				LogUtil.d(String.format("onActivityStopped: %s", activity.getClass().getSimpleName()));
				appCount--;
				// The reference is cleared only when the stopped activity is the recorded one, so
				// a late stop of an older activity after a newer one resumed keeps the newer
				// reference.
				if (mTopVisibleActivity == activity) {
					mTopVisibleActivity = null;
				}
			};

			@Override
			public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
				LogUtil.d(String.format("onActivitySaveInstanceState: %s", activity.getClass().getSimpleName()));
			};

			@Override
			public void onActivityDestroyed(Activity activity) {
				LogUtil.d(String.format("onActivityDestroyed: %s", activity.getClass().getSimpleName()));

				if (TGEngineConfigure.LOGGABLE) {
					ViewServer.get(activity).removeWindow(activity);
				}
			};
		});

		registerTimelineWakeupReceiver();
	}

	private void registerTimelineWakeupReceiver() {
		// The filter matches only the action "<package name>.ACTION_TIMELINE_WAKEUP".
		IntentFilter filter = new IntentFilter(TGEngineConfigure.getTimelineWakupIntentAction(this));
		registerReceiver(new TimelineWakeupBroadcastReceiver(), filter);
	}

	public int getAppCount() {
		return appCount;
	}

	/**
	 * This overwrites the lifecycle-kept count, and later start and stop callbacks keep adjusting
	 * from the new value.
	 */
	public void setAppCount(int appCount) {
		this.appCount = appCount;
	}

	/**
	 * Returns null before any activity resumes, or after the recorded activity has stopped.
	 */
	public Activity getTopVisibleActivity() {
		return mTopVisibleActivity;
	}
}
