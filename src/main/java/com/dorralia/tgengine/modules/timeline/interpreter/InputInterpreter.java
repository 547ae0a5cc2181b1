/*
 * Turns a scene's input step into a timeline entry and drives what follows once the player types.
 * interpretInputOfScene adds the input item and advances the scene runtime. processInput validates
 * and records the text through the vendor interpreter. When that interpreter reports completion
 * through onInputCompleted, the loading flag on the GameInterpreter decides whether a loading item
 * is requested. next then moves to the scene named by the item, and restoreFromInputItem rebuilds
 * the view for a saved item.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineInputViewModel;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.InputModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

class InputInterpreter implements
    com.dorralia.tgengine.vendor.interpreter.InputInterpreter.OnInputListener {

  private GameInterpreter mGameInterpreter;
  private ScenesRuntime mScenesRuntime;

  InputInterpreter(GameInterpreter gameInterpreter,
      ScenesRuntime scenesRuntime) {
    mGameInterpreter = gameInterpreter;
    mScenesRuntime = scenesRuntime;
    // Registers this instance with the vendor interpreter so that its completion callback is
    // routed to onInputCompleted.
    com.dorralia.tgengine.vendor.interpreter.InputInterpreter
        .setInputListener(this);
  }


  void interpretInputOfScene(SceneModel scene) {
    InputModel input = scene.getInput();
    // A scene without input ends the game instead of adding an item.
    if (input == null) {
      mGameInterpreter.sendGameOverCallback();
    } else {
      mGameInterpreter.setShareContent(input.getTips());
      TimelineInputItem inputItem = TimelineInputItem.get(false, null, input,
          scene.getObjectID());
      mGameInterpreter.addItem(inputItem);
      mScenesRuntime.gotoNextScene(scene);
      mGameInterpreter.sendReloadAndScrollToBottomCallback();

    }
  }

  void restoreFromInputItem(TimelineInputItem inputItem) {
    mGameInterpreter.setShareContent(inputItem.getTips());
    // An item the player already answered resumes with a 2-second loading item, while an
    // unanswered one only redraws so the player can type.
    if (inputItem.isUserDidInput()) {
      mGameInterpreter.sendLoadingCallback(2.0f);
    } else {
      mGameInterpreter.sendReloadAndScrollToBottomCallback();
    }
  }

  void next(TimelineInputItem inputItem) {
    SceneModel nextSceneModel = mScenesRuntime.getSceneById(inputItem
        .getNextSceneID());
    mGameInterpreter.setCurrentScene(nextSceneModel);
  }

  TimelineInputViewModel getViewModel(TimelineInputItem item) {
    return new TimelineInputViewModel(item);
  }

  boolean processInput(TimelineInputItem item, String userInput) {
    boolean result = false;
    // Input is taken once per item, so an answered item returns false and has no effect. Invalid
    // text also returns false and only redraws.
    if (!item.isUserDidInput()) {
      result = com.dorralia.tgengine.vendor.interpreter.InputInterpreter
          .isUserInputValid(userInput);
      if (result) {
        // The flag is set before the action is interpreted, so onInputCompleted finds it when the
        // completion callback arrives.
        mGameInterpreter.setNeedDisplayLoading(true);
        item.userDidInput(userInput);
        com.dorralia.tgengine.vendor.interpreter.InputInterpreter
            .interpretInputAction(item.getAction(), userInput);
      } else {
        mGameInterpreter.sendReloadAndScrollToBottomCallback();
      }
    }
    return result;
  }


  @Override
  public void onInputCompleted() {
    GameLauncher.getInstance().currentRunningGameDidRestore();
    // Loading is shown only when processInput set the flag, and clearing the flag afterwards keeps
    // a later completion from adding a second loading item.
    if (mGameInterpreter.isNeedDisplayLoading()) {
      mGameInterpreter.sendLoadingCallback(2.0f);
      mGameInterpreter.setNeedDisplayLoading(false);
    }
  }
}
