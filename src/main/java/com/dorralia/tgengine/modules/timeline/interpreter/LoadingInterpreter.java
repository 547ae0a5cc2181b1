/*
 * Delays adding a loading item to the timeline and gives the view a listener that resumes the game
 * when the loading animation ends. sendLoading remembers the requested duration and, half a second
 * later, appends a loading item unless the game is no longer running or the last item is already a
 * loading item. restore replays a remembered request once and then forgets it.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineLoadingItemView;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineLoadingItemViewModel;
import com.dorralia.tgengine.util.DispatcherHelper;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.lang.ref.WeakReference;

class LoadingInterpreter {

  /**
   * The value -1 marks that no loading request is pending for restore.
   */
  private float durationInSec = -1f;
  private GameInterpreter mGameInterpreter;
  private GameModel mRunningGameModel;

  LoadingInterpreter(GameInterpreter gameInterpreter,
      GameModel runningGameModel) {
    mGameInterpreter = gameInterpreter;
    mRunningGameModel = runningGameModel;
  }

  void sendLoading(final float durationInSec) {
    this.durationInSec = durationInSec;
    // The checks run when the delayed task fires, not when it is scheduled, so a game that stopped
    // during the 0.5-second wait gets no item.
    DispatcherHelper.runAfter(new Runnable() {
      @Override
      public void run() {
        if (!mGameInterpreter
            .isGameRunning(mRunningGameModel.getObjectId())) {
          return;
        }
        // Skipping when the last item is already a loading item stops two requests made close
        // together from stacking two loading items.
        if (!(mGameInterpreter.getLastItem() instanceof TimelineLoadingItem)) {
          TimelineLoadingItem loadingItem = TimelineLoadingItem
              .get(durationInSec);
          mGameInterpreter.addItem(loadingItem);
          mGameInterpreter.sendReloadAndScrollToBottomCallback();
        }
      }
    }, 0.5f);
  }

  void restore() {
    if (durationInSec != -1f) {
      sendLoading(durationInSec);
    }
    // Cleared even after replaying, because sendLoading stores the duration again; a second
    // restore without a new request therefore does nothing.
    this.durationInSec = -1f;
  }

  TimelineLoadingItemViewModel getViewModel(TimelineLoadingItem item) {
    TimelineLoadingItemViewModel viewModel = new TimelineLoadingItemViewModel(
        item,
        new LoadingCompleteListener(mRunningGameModel.getObjectId(),
            mGameInterpreter));
    return viewModel;
  }

  private static class LoadingCompleteListener implements
      TimelineLoadingItemView.OnCompleteListener {
    /**
     * Held weakly so a loading view that outlives the interpreter does not keep it alive; once the
     * interpreter is collected, onComplete does nothing.
     */
    private WeakReference<GameInterpreter> mWeakReference;
    private String mRunningGameId;

    LoadingCompleteListener(String runningGameId, GameInterpreter reference) {
      mRunningGameId = runningGameId;
      mWeakReference = new WeakReference<GameInterpreter>(
          reference);
    }

    @Override
    public void onComplete() {
      if (mWeakReference == null) {
        return;
      }
      GameInterpreter gameInterpreter = mWeakReference.get();
      if (gameInterpreter != null) {
        // The id check drops completions from a view created for a game that is no longer running.
        if (gameInterpreter.isGameRunning(mRunningGameId)) {
          gameInterpreter.continueWhenLoadingComplete();
        }
      }
    }
  }
}
