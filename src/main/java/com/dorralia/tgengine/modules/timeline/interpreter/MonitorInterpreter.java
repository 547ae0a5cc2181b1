/*
 * Handles scenes that wait on a monitor. It appends a monitor item that carries the next scene id
 * and passes the monitor's events to the event interpreter; next later jumps to that scene. A
 * scene without a monitor ends the game.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineMonitorItem;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.interpreter.EventActionInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.MonitorModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

class MonitorInterpreter {

  private GameInterpreter mGameInterpreter;
  private ScenesRuntime mScenesRuntime;

  MonitorInterpreter(GameInterpreter gameInterpreter,
      ScenesRuntime scenesRuntime) {
    mGameInterpreter = gameInterpreter;
    mScenesRuntime = scenesRuntime;
  }

  void interpretMonitorOfScene(SceneModel scene) {
    MonitorModel monitorModel = scene.getMonitor();
    if (monitorModel == null) {
      mGameInterpreter.sendGameOverCallback();
    } else {
      TimelineMonitorItem item = TimelineMonitorItem.get(monitorModel
          .getNextSceneId());
      mGameInterpreter.addItem(item);
      EventActionInterpreter.interpretEventModels(monitorModel.getEvents());
    }
  }

  /**
   * A restored monitor item gets a 2-second loading item before the redraw, and the item itself is
   * not read.
   */
  void restore(TimelineMonitorItem monitorItem) {
    mGameInterpreter.sendLoadingCallback(2.0f);
    mGameInterpreter.sendReloadAndScrollToBottomCallback();
  }

  void next(TimelineMonitorItem monitorItem) {
    SceneModel nextSceneModel = mScenesRuntime.getSceneById(monitorItem
        .getNextSceneId());
    // Passes true as the second argument, the same form used when resuming an answered options
    // item.
    mGameInterpreter.setCurrentScene(nextSceneModel, true);
  }
}
