/*
 * Static entry point the host app calls to set up the engine. onAttachToApplication hands the
 * Application to the resource helper, then the preferences helper, then the module storage
 * strategy. The other methods forward settings to TGEngineConfigure or StatsManager.
 * setGameScriptPath saves its value through SharedPreferencesHelper, which receives the
 * Application in onAttachToApplication, so that call belongs first.
 */
package com.dorralia.tgengine;

import android.app.Activity;
import android.app.Application;

import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.modules.ModuleConfig;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.resource.SharedPreferencesHelper;
import com.dorralia.tgengine.stats.StatsManager;
import com.dorralia.tgengine.stats.StatsOptionSelectedListener;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 用于挂载各个模块<br/>
 * <p/>
 * 
 */
public class TGEngine {

	/**
	 * 初始化各个模块
	 * 
	 * @param app
	 */
	public static void onAttachToApplication(Application app) {
		ResourceHelper.onAttachToApplication(app);
		SharedPreferencesHelper.onAttachToApplication(app);
		ModuleConfig.initStorageStrategy(app);
	}

	/**
	 * /文件夹所在的文件夹路径(不包括文件夹名称, 结尾没有'/')
	 * 
	 * @param path
	 */
	public static void setGameScriptPath(String path) {
		// The path is trimmed and one trailing '/' is removed before it is saved, so
		// "/sdcard/game/ " is stored as "/sdcard/game".
		TGEngineConfigure.setGameFileDirPath(path);
	}

	/**
	 * 设置是否开启 debug 日志
	 * 
	 * @param enable
	 */
	public static void setShowDebugLog(boolean enable) {
		// This sets TGEngineConfigure.LOGGABLE only, not TGDebug.LOG_ENABLED; GameApplication
		// checks it in each lifecycle callback to decide whether to touch ViewServer.
		TGEngineConfigure.LOGGABLE = enable;
	}

	/**
	 * 设置总分栏监听器
	 * 
	 * @param listener
	 */
	public static void setStatsOptionSelectedListener(StatsOptionSelectedListener listener) {
		StatsManager.setOptionSelectListener(listener);
	}

	/**
	 * 清空总分栏监听器
	 */
	public static void clearStatsOptionSelectedListener() {
		StatsManager.setOptionSelectListener(null);
	}

	/**
	 * 注册 TimelineGameActivity, 用于启动特定的 TimelineGameActivity
	 * 
	 * @param activityClass
	 */
	public static void registerTimelineGameActivityClass(Class<? extends Activity> activityClass) {
		// The class is held in one static field, so a second registration replaces the first.
		TGEngineConfigure.registerTimelineGameActivityClass(activityClass);
	}
}
