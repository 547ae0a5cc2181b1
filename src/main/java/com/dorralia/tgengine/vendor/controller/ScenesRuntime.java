package com.dorralia.tgengine.vendor.controller;

import android.text.TextUtils;

import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;
import com.dorralia.tgengine.vendor.model.helper.SceneHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Runtime system for scenes, you can get the current running scene by
 * {@link ScenesRuntime#getCurrentScene()}.
 * When you want to get a next scene and set as current running scene,
 * call {@link ScenesRuntime#gotoNextScene(SceneModel)}
 */
public class ScenesRuntime {
    private List<SceneModel> mAllRunningSceneModels;
    private HashMap<String, SceneModel> mAllScenesInfo;
    private SceneModel mCurrentScene = null;


    public ScenesRuntime(GameModel gameModel) {
        mAllRunningSceneModels = ModelsParser.getSceneModelFromFile(
                String.format("%s/script/scenes.json", gameModel.getObjectId()));

        mAllScenesInfo = new HashMap<>();
        if (mAllRunningSceneModels != null) {
            for (SceneModel sceneModel : mAllRunningSceneModels) {
                if (!TextUtils.isEmpty(sceneModel.getObjectID())) {
                    mAllScenesInfo.put(sceneModel.getObjectID(), sceneModel);
                }
            }
            // Put an invalid scene for the ending scene
            SceneModel endingScene = new SceneModel();
            endingScene.setObjectID("END");
            mAllScenesInfo.put("END", endingScene);
        }
    }

    public SceneModel getSceneById(String sceneId) {
        return mAllScenesInfo.get(sceneId);
    }

    /**
     * Tell the runtime system the next scene that the user select.
     * You should follow the logic of game scene, but in fact, the system
     * won't judge your scene choice.
     *
     * @param scene the scene that user want to go to.
     */
    public void gotoNextScene(SceneModel scene) {
        mCurrentScene = scene;
    }

    public SceneModel getCurrentScene() {
        return mCurrentScene;
    }

    public List<SceneModel> getAllRunningSceneModels() {
        return mAllRunningSceneModels;
    }

    public int getAllRunningSceneModelSize() {
        return mAllRunningSceneModels != null ? mAllRunningSceneModels.size() : 0;
    }

    public boolean isEndingScene(SceneModel scene) {
        return SceneHelper.isEndingScene(scene);
    }

    public SceneModel getFirstScene() {
        // The first scene is the first one in file order, or null when there are none.
        return getAllRunningSceneModelSize() > 0 ? mAllRunningSceneModels.get(0) : null;
    }
}
