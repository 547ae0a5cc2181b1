package com.dorralia.tgengine.debug;

/**
 * Time Gone Engine Log 开关<br/>
 * <p/>
 * 
 */
public class TGDebug {
	/**
	 * Independent of TGEngineConfigure.LOGGABLE; off by default.
	 */
	public static boolean LOG_ENABLED = false;

	public static void setLogEnabled(boolean isShowLog) {
		LOG_ENABLED = isShowLog;
	}
}
