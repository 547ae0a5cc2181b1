/*
 * Holds engine settings. The logging flag and the registered timeline activity class live in
 * static fields. The game file directory and the "sleep tips shown" flag are saved through
 * SharedPreferencesHelper under fixed keys, so they survive restarts. It also builds the timeline
 * wakeup broadcast action from the app's package name.
 */
package com.dorralia.tgengine.config;

import android.app.Activity;
import android.content.Context;

import com.dorralia.tgengine.resource.SharedPreferencesHelper;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 游戏引擎配置<br/>
 * <p/>
 * 
 */
public class TGEngineConfigure {
	/** 是否显示 log */
	public static boolean LOGGABLE = true;

	/** 文件夹所在的目录的Key */
	private static final String KEY_GAME_FILE_DIR_PATH = "key_gameFileDirPath";

	/** 时间穿梭是否显示过休眠界面的提示 */
	private static final String KEY_TIMELINE_SLEEP_TIPS_SHOW = "key_timelineSleepTipsShow";

	public static Class<? extends Activity> sTimelineGameActivityClass;

	/**
	 * 获取文件夹所在的文件夹路径(不包括文件夹名称, 结尾没有'/')
	 * 
	 * @return
	 */
	public static String getGameFileDirPath() {

		// Returns "" when nothing has been saved, and GameImageManager treats "" as reading images
		// from assets.
		return SharedPreferencesHelper.getString(KEY_GAME_FILE_DIR_PATH, "");
	}

	/**
	 * 设备文件夹所在的文件夹路径(不包括文件夹名称, 结尾没有'/')
	 * 
	 * @param path
	 */
	public static void setGameFileDirPath(String path) {
		// A null path throws here, and only one trailing slash is removed, so "a/b//" is stored as
		// "a/b/".
		path = path.trim();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}

		SharedPreferencesHelper.putString(KEY_GAME_FILE_DIR_PATH, path);
	}

	/**
	 * 时间穿梭是否显示过休眠界面的提示
	 * 
	 * @return
	 */
	public static boolean isTimelineSleepTipsShow() {
		return SharedPreferencesHelper.getBoolean(KEY_TIMELINE_SLEEP_TIPS_SHOW, false);
	}

	/**
	 * 保存时间穿梭是否显示过休眠界面的提示
	 * 
	 * @param isTimelineSleepTipsShow
	 */
	public static void setIsTimelineSleepTipsShow(boolean isTimelineSleepTipsShow) {
		SharedPreferencesHelper.putBoolean(KEY_TIMELINE_SLEEP_TIPS_SHOW, isTimelineSleepTipsShow);
	}

	/**
	 * 注册 TimelineGame 的 Activity
	 * 
	 * @param activityClass
	 */
	public static void registerTimelineGameActivityClass(Class<? extends Activity> activityClass) {
		sTimelineGameActivityClass = activityClass;
	}

	/**
	 * 获取 TimelineGame Activity
	 * 
	 * @return
	 */
	public static Class<? extends Activity> getTimelineGameActivityClass() {
		return sTimelineGameActivityClass;
	}

	/**
	 * 获取时间穿梭唤醒的 Intent Action 的字符串
	 * 
	 * @param context
	 */
	public static String getTimelineWakupIntentAction(Context context) {
		// A null context yields "" instead of a package-based action.
		if (context == null) {
			return "";
		} else {
			return String.format("%s.ACTION_TIMELINE_WAKEUP", context.getPackageName());
		}
	}
}
