/*
 * Turns a scene's animating scenario into a timeline item, and moves the game to the next scene
 * when the animation view reports that it has finished. New animations are built and appended to
 * the game interpreter's items, and restore refreshes an item that is already there. A view model
 * binds each item to a completion listener. The listener holds the game interpreter weakly,
 * together with the game id. On completion it marks the last item as done and sets the current
 * scene from that item's scenario.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.support.annotation.NonNull;

import com.dorralia.tgengine.modules.timeline.model.helper.TimelineItemHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineAnimatingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineAnimatingItemView;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineAnimatingViewModel;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

import java.lang.ref.WeakReference;

/**
 * 动画解释器
 */
class AnimationInterpreter {

    /** 游戏解释器 */
    private GameInterpreter mGameInterpreter;

    /** 场景运行时 */
    private ScenesRuntime mScenesRuntime;

    /** 当前正在运行的游戏模型 */
    private GameModel mRunningGameModel;

    /**
     * The game model supplies the object id that each completion listener uses to check whether
     * the game is running.
     */
    AnimationInterpreter(@NonNull GameInterpreter gameInterpreter,
                         @NonNull ScenesRuntime scenesRuntime,
                         @NonNull GameModel gameModel) {
        mGameInterpreter = gameInterpreter;
        mScenesRuntime = scenesRuntime;
        mRunningGameModel = gameModel;
    }

    /**
     * The share content is set to the new item's content, so it follows the latest animation added
     * to the timeline.
     */
    void interpretAnimatingScenarioOfScene(
            @NonNull SceneModel sceneModel, String nextSceneID, int delayInMillis) {
        TimelineAnimatingItem animatingItem =
                TimelineAnimatingItem.get(
                        sceneModel.getScenario(),
                        sceneModel.getLocationID(),
                        nextSceneID,
                        delayInMillis);
        mGameInterpreter.setShareContent(animatingItem.getContent());
        mGameInterpreter.addItem(animatingItem);
    }

    /**
     * Used for an item that is already in the timeline: it only refreshes the share content and
     * the view, and it neither adds an item nor changes the scene.
     */
    void restore(TimelineAnimatingItem item) {
        mGameInterpreter.setShareContent(item.getContent());
        mGameInterpreter.sendReloadAndScrollToBottomCallback();
    }

    /**
     * A new listener is made on each call and captures the game id at that moment.
     */
    TimelineAnimatingViewModel getViewModel(@NonNull TimelineAnimatingItem item) {
        return new TimelineAnimatingViewModel(
                item,
                new AnimationCompleteListener(mRunningGameModel.getObjectId(), mGameInterpreter));
    }

    /**
     * Being static and holding the interpreter through a WeakReference, the listener does not keep
     * the interpreter alive; once it is collected, onComplete does nothing.
     */
    private static class AnimationCompleteListener
            implements TimelineAnimatingItemView.OnCompleteListener {

        private String mRunningGameId;

        private WeakReference<GameInterpreter> mWeakReference;

        public AnimationCompleteListener(String gameId,
                                         GameInterpreter gameInterpreter) {
            mRunningGameId = gameId;
            mWeakReference = new WeakReference<>(gameInterpreter);
        }

        @Override
        public void onComplete() {
            if(mWeakReference != null) {
                GameInterpreter gameInterpreter = mWeakReference.get();
                // Completion is ignored while the game with the captured id is running, matching
                // the guard used for achievements.
                if(gameInterpreter != null && !gameInterpreter.isGameRunning(mRunningGameId)) {
                    TimelineItem item = gameInterpreter.getLastItem();

                    // Only the last timeline item is checked, so if another item was appended
                    // after the animation, its completion changes nothing.
                    if(item != null && TimelineItemHelper.isAnimatingItem(item)) {
                        ((TimelineAnimatingItem) item).setAnimationCompleted(true);

                        // The next scene comes from the scenario stored on the item itself.
                        final String nextSceneID =
                                ((TimelineAnimatingItem) item).getScenario().getNextSceneID();
                        final ScenesRuntime scenesRuntime = gameInterpreter.getScenesRuntime();
                        // When the runtime is null the item is still marked complete, but the
                        // current scene is left unchanged.
                        if(scenesRuntime != null) {
                            final SceneModel nextScene =
                                    scenesRuntime.getSceneById(nextSceneID);
                            gameInterpreter.setCurrentScene(nextScene);
                        }
                    }
                }
            }
        }
    }
}
