/*
 * Tests a play mode against the Timeline and Multiscenes enum values; each check returns false for
 * null or for any other mode.
 */
package com.dorralia.tgengine.vendor.model.helper;

import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;

public class GameHelper {
	public static boolean isTimelineGame(GamePlayMode playMode) {
		boolean isTimeline = false;
		if (playMode != null && playMode == GamePlayMode.Timeline) {
			isTimeline = true;
		}
		return isTimeline;
	}

	public static boolean isMultiScenesGame(GamePlayMode playMode) {
		boolean isMultiScenes = false;
		if (playMode != null && playMode == GamePlayMode.Multiscenes) {
			isMultiScenes = true;
		}
		return isMultiScenes;
	}
}
