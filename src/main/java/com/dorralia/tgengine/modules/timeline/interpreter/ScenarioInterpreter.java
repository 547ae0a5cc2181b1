/*
 * Feeds a scene's scenario to the timeline one dialog line per call, using a ScenarioReader kept
 * across calls as the cursor. Each call either appends the next dialog or ending item and requests
 * loading, or drops the exhausted reader and then moves to the next scene or finishes the game.
 * mGameReachEnding makes sure the ending item is produced only once for a scenario that leads to
 * an ending. The restore methods rebuild the reader and that flag from a saved dialog or ending
 * item.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.text.TextUtils;

import com.dorralia.tgengine.manager.GameDocumentManager;
import com.dorralia.tgengine.modules.timeline.model.helper.TimelineItemHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineEndingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineEndingItemViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineTextItemViewModel;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.interpreter.ScenarioReader;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.helper.SceneHelper;

class ScenarioInterpreter {

  private ScenarioReader mScenarioReader;
  /**
   * Set once the ending item has been added, or when a restored item shows the ending was reached;
   * resetScenarioReader leaves it unchanged.
   */
  private boolean mGameReachEnding;
  private GameInterpreter mGameInterpreter;
  private ScenesRuntime mScenesRuntime;

  ScenarioInterpreter(GameInterpreter gameInterpreter,
      ScenesRuntime scenesRuntime) {
    mGameInterpreter = gameInterpreter;
    mScenesRuntime = scenesRuntime;
  }

  void interpretScenarioOfScene(SceneModel scene) {
    if (mScenesRuntime == null) {
      mGameInterpreter.sendGameOverCallback();
    } else {
      ScenarioModel scenarioModel = scene.getScenario();
      // A scenario with no dialogs or no next scene id ends the game.
      if (scenarioModel == null || scenarioModel.getDialogSize() == 0) {
        mGameInterpreter.sendGameOverCallback();
      } else if (TextUtils.isEmpty(scenarioModel.getNextSceneID())) {
        mGameInterpreter.sendGameOverCallback();
      } else {
        boolean needLoading = true;
        float loadingDuration = 2.0f;
        // The reader is created only on the first call for a scenario and reused afterwards, until
        // it is nulled on exhaustion or by resetScenarioReader.
        if (mScenarioReader == null) {
          mScenarioReader = new ScenarioReader(scenarioModel);
        }

        // For a scenario leading to an ending, the first call emits the ending item instead of a
        // plain dialog, and later calls fall through to normal dialog handling.
        if (SceneHelper.isEndingSceneID(scenarioModel.getNextSceneID())
            && !mGameReachEnding) {
          beginInterpretEndingScenarioOfScene(scene);
        } else {
          if (mScenarioReader.isReachToEndOfDialogs()) {
            // Dropping the reader lets the next scenario build a fresh one.
            mScenarioReader = null;
            String nextSceneID = scenarioModel.getNextSceneID();
            if (!SceneHelper.isEndingSceneID(nextSceneID)) {
              SceneModel nextSceneModel = mScenesRuntime
                  .getSceneById(nextSceneID);
              mGameInterpreter.setCurrentScene(nextSceneModel);
              return;
            } else {
              // At an ending, the finish line is added if it is missing, and the finish callback
              // replaces the usual redraw and loading because this branch returns early.
              endInterpretEndingScenarioOfScene(scene);
              mGameInterpreter.sendGameFinishCallback();
              return;
            }
          }

          String currentDialogContent = mScenarioReader
              .getNextDialogContent();
          // The dialog item stores the reader's current index minus one, which is the value
          // restoreWithDialog later hands back to ScenarioReader.restoreFromScenarioModel.
          int dialogIndex = mScenarioReader.getCurrentDialogIndex() - 1;

          // Dialog lines of 30 seconds or more go to the GameInterpreter's sleeping path with
          // their duration and get no loading item here.
          if (mScenarioReader.getDialogDuration() >= 30.0f) {
            needLoading = false;
            if (mScenarioReader.getDialogDuration() >= 30.0f) {
              mGameInterpreter.interpretSleepingScenarioOfScene(scene,
                  currentDialogContent,
                  mScenarioReader.getDialogDuration());
            } else {
              mGameInterpreter.interpretAnimatingScenarioOfScene(scene,
                  currentDialogContent,
                  mScenarioReader.getDialogDuration());
            }
          } else {
            // Shorter lines get at least 2 seconds of loading, so a 5-second line loads for 5
            // seconds and a 1-second line still loads for 2.
            if (mScenarioReader.getDialogDuration() > loadingDuration) {
              loadingDuration = mScenarioReader.getDialogDuration();
            }
            interpretDialogScenarioOfScene(scene, currentDialogContent,
                dialogIndex);
          }
        }

        // Runs after every dialog or ending item, so the runtime advances and the view redraws
        // before loading is requested.
        mScenesRuntime.gotoNextScene(scene);
        mGameInterpreter.sendReloadAndScrollToBottomCallback();
        if (needLoading) {
          mGameInterpreter.sendLoadingCallback(loadingDuration);
        }
      }
    }
  }

  private void interpretDialogScenarioOfScene(SceneModel scene,
      String currentDialogContent, int dialogIndex) {
    TimelineDialogItem dialogItem = TimelineDialogItem.get(scene,
        currentDialogContent, dialogIndex);
    mGameInterpreter.setShareContent(dialogItem.getContent());
    mGameInterpreter.addItem(dialogItem);
  }

  /**
   * The ending item holds the scenario's next line, or the default finish text when the reader has
   * no lines left.
   */
  private void beginInterpretEndingScenarioOfScene(SceneModel scene) {
    mGameReachEnding = true;

    String gameFinishString = GameDocumentManager.getInstance()
        .getDefaultGameFinishString();
    String content = mScenarioReader.isReachToEndOfDialogs() ? gameFinishString
        : mScenarioReader.getNextDialogContent();

    TimelineEndingItem endingItem = TimelineEndingItem.get(scene,
        GameDocumentManager.getInstance().getDefaultEndingTitle(), content, 0);
    mGameInterpreter.setShareContent(endingItem.getContent());
    mGameInterpreter.addItem(endingItem);
  }

  private void endInterpretEndingScenarioOfScene(SceneModel scene) {
    String gameFinishString = GameDocumentManager.getInstance()
        .getDefaultGameFinishString();
    TimelineItem lastItem = mGameInterpreter.getLastItem();
    // A trailing loading item is removed first so the check below sees the last text item.
    if (TimelineItemHelper.isLoadingItem(lastItem)) {
      mGameInterpreter.removeItem(lastItem);
      lastItem = mGameInterpreter.getLastItem();
    }
    if (TimelineItemHelper.isDialogItem(lastItem)
        || TimelineItemHelper.isEndingItem(lastItem)) {
      // The finish line is appended only when the last text does not already show it, and its
      // dialog index is the scenario's dialog count, one past the last line.
      if (!gameFinishString
          .equals(((TimelineDialogItem) lastItem).getContent())) {
        TimelineDialogItem dialogItem = TimelineDialogItem.get(scene,
            gameFinishString, scene.getScenario() == null ? 0 : scene
                .getScenario().getDialogSize());
        mGameInterpreter.setShareContent(dialogItem.getContent());
        mGameInterpreter.addItem(dialogItem);
      }
    }
  }

  void resetScenarioReader() {
    mScenarioReader = null;
  }

  void restoreWithDialog(TimelineDialogItem dialogItem) {
    mGameInterpreter.setShareContent(dialogItem.getContent());

    // Restoring a dialog whose next scene is an ending sets the flag, so the ending item is not
    // produced again.
    if (SceneHelper.isEndingSceneID(dialogItem.getNextSceneID())) {
      mGameReachEnding = true;
    }

    int dialogIndex = dialogItem.getDialogIndexOfScenario();
    SceneModel scene = dialogItem.getScene();
    // The reader is rebuilt at the dialog index saved in the item, and a null scene passes a null
    // scenario.
    mScenarioReader = ScenarioReader.restoreFromScenarioModel(scene == null ? null : scene
        .getScenario(), dialogIndex);
    mGameInterpreter.setCurrentScene(scene);

    // Loading is restored only after the scene and reader are in place.
    mGameInterpreter.restoreLoading();
    mGameInterpreter.sendReloadAndScrollToBottomCallback();
  }

  void restoreWithEnding(TimelineEndingItem endItem) {
    mGameInterpreter.setShareContent(endItem.getContent());

    // An ending item means the ending was reached, so the flag is set without checking the scene.
    mGameReachEnding = true;
    mGameInterpreter.setCurrentScene(endItem.getScene());
  }

  TimelineTextItemViewModel getViewModel(TimelineDialogItem item) {
    return new TimelineTextItemViewModel(item);
  }

  TimelineEndingItemViewModel getViewModel(TimelineEndingItem item) {
    return new TimelineEndingItemViewModel(item);
  }
}
