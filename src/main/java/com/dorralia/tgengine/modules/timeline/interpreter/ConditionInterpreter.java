/*
 * Picks the next scene from a scene's condition and passes it to the game interpreter, or ends the
 * game when there is nothing to evaluate.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.support.annotation.NonNull;

import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.interpreter.CaseExpressionInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.ConditionModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

/**
 * 条件解释器
 */
class ConditionInterpreter {

    /** 游戏解释器 */
    private GameInterpreter mGameInterpreter;

    /** 场景运行时 */
    private ScenesRuntime mScenesRuntime;

    ConditionInterpreter(@NonNull GameInterpreter gameInterpreter,
                         @NonNull ScenesRuntime scenesRuntime) {
        mGameInterpreter = gameInterpreter;
        mScenesRuntime = scenesRuntime;
    }

    /**
     * A null condition or one with zero cases ends the game. Otherwise the case expression
     * interpreter picks a scene id, which is then looked up and interpreted. The sceneModel
     * argument must be non-null.
     */
    void interpretConditionOfScene(SceneModel sceneModel) {
        final ConditionModel conditionModel = sceneModel.getCondition();
        if(conditionModel == null || conditionModel.getCaseSize() == 0) {
            mGameInterpreter.sendGameOverCallback();
        } else {
            final String nextSceneID =
                    CaseExpressionInterpreter.getNextSceneIDOfCondition(conditionModel);
            // A missing scenes runtime is handled like an empty condition and ends the game.
            if(mScenesRuntime != null) {
                final SceneModel nextScene = mScenesRuntime.getSceneById(nextSceneID);
                mGameInterpreter.interpretScene(nextScene);
            } else {
                mGameInterpreter.sendGameOverCallback();
            }
        }
    }
}
