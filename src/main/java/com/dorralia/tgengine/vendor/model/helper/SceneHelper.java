package com.dorralia.tgengine.vendor.model.helper;

import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

/**
 * "END" is the reserved id of the ending scene; a "goto" naming it ends the game.
 */
public class SceneHelper {
	public static final String ENDING_SCENE_ID = "END";

	public static boolean isEndingSceneID(String sceneId) {
		return ENDING_SCENE_ID.equals(sceneId);
	}

	public static boolean isEndingScene(SceneModel scene) {
		return scene != null && isEndingSceneID(scene.getObjectID());
	}
}
