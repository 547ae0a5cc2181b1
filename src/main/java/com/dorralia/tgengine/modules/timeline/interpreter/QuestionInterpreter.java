/*
 * Presents a scene's question as an optional asking-dialog item followed by an options item. It
 * also tracks the timeline positions of all options items so the view can jump between questions.
 * interpretQuestionOfScene appends the items, builds share text and records the new position. The
 * selection listener stores the chosen answer, runs its events and requests loading, after which
 * next follows that answer's next scene id. restoreOptionIndexs rebuilds the position list from
 * the full item list, and adjustPagePosition, getPreviousIndex and getNewestIndex move a cursor
 * over it.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.text.TextUtils;

import com.dorralia.tgengine.modules.timeline.model.helper.TimelineItemHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineQAItemView;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineQAItemViewModel;
import com.dorralia.tgengine.stats.StatsManager;
import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.interpreter.EventActionInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;
import com.dorralia.tgengine.vendor.model.dsl.DialogModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.QuestionModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class QuestionInterpreter {

  private GameInterpreter mGameInterpreter;
  private ScenesRuntime mScenesRuntime;
  /**
   * Timeline positions of options items in ascending order, because each is added right after its
   * item is appended or is collected by a forward scan.
   */
  private List<Integer> mOptionIndexs;
  /**
   * Cursor into mOptionIndexs; -1 means no earlier question remains.
   */
  private int mCurrentIndex = -1;
  private GameModel mRunningGameModel;

  QuestionInterpreter(GameInterpreter gameInterpreter,
      ScenesRuntime scenesRuntime, GameModel runningGameModel) {
    mGameInterpreter = gameInterpreter;
    mScenesRuntime = scenesRuntime;
    mRunningGameModel = runningGameModel;
    mOptionIndexs = new ArrayList<>();
  }

  void interpretQuestionOfScene(SceneModel scene) {
    if (mScenesRuntime == null) {
      mGameInterpreter.sendGameOverCallback();
    } else {
      QuestionModel question = scene.getQuestion();
      // A question with no answers ends the game, because the player would have nothing to pick.
      if (question == null || question.getAnswerSize() == 0) {
        mGameInterpreter.sendGameOverCallback();
      } else {
        DialogModel askingDialog = question.getAskingDialog();
        String content = askingDialog == null ? "" : askingDialog.getContent();
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(content)) {
          TimelineDialogItem dialogItem = TimelineDialogItem.get(scene,
              content, 0);
          // Share text starts with the dialog content and then adds each answer in brackets, so
          // "Go?" with answers Yes and No gives "Go?[Yes][No]".
          sb.append(dialogItem.getContent());
          mGameInterpreter.addItem(dialogItem);
        }

        List<AnswerModel> answers = question.getAnswers();
        if (answers != null) {
          for (AnswerModel answerModel : answers) {
            sb.append(String.format("[%s]", answerModel.getContent()));
          }
        }
        mGameInterpreter.setShareContent(sb.toString());
        // The value -1 marks that no option is selected yet; next and restoreFromOptionsItem treat
        // every out-of-range index the same way.
        TimelineOptionsItem timelineQAItem = TimelineOptionsItem.get(question
            .getAnswers(), -1);
        mGameInterpreter.addItem(timelineQAItem);
        // The options item was just appended, so its position is the item count minus one, and the
        // cursor is reset to this newest question.
        mOptionIndexs.add(mGameInterpreter.getItemSize() - 1);
        mCurrentIndex = mOptionIndexs.size() - 1;
        logIndexs();
        mScenesRuntime.gotoNextScene(scene);
        mGameInterpreter.sendReloadAndScrollToBottomCallback();
      }
    }
  }

  void restoreOptionIndexs() {
    mOptionIndexs.clear();
    // Scans the whole timeline, so the list stays in ascending order and matches items loaded from
    // a saved game.
    List<TimelineItem> all = mGameInterpreter.getAllItems();
    for (int i = 0; i < all.size(); i++) {
      TimelineItem item = all.get(i);
      if (item instanceof TimelineOptionsItem) {
        mOptionIndexs.add(i);
      }
    }
    mCurrentIndex = mOptionIndexs.size() - 1;
    logIndexs();
  }

  void restoreFromOptionsItem(TimelineItem lastItem,
      TimelineOptionsItem optionsItem) {
    StringBuilder sb = new StringBuilder();
    List<AnswerModel> all = optionsItem.getAllOptions();

    if (lastItem != null) {
      // The content of the given preceding item opens the share text, and a null item or empty
      // content contributes nothing.
      sb.append(TextUtils.isEmpty(lastItem.getContent()) ? "" : lastItem
          .getContent());
    }

    if (all != null) {
      for (AnswerModel answerModel : all) {
        // Each answer in brackets, as when the question was first asked.
        sb.append(String.format("[%s]", answerModel.getContent()));
      }
    }

    mGameInterpreter.setShareContent(sb.toString());

    int selectedIndex = optionsItem.getSelectedOptionIndex();
    // Without a valid selection the options stay open for the player; with one, the game resumes
    // at the chosen answer's next scene.
    if (selectedIndex < 0 || selectedIndex >= optionsItem.getOptionSize()) {
      mGameInterpreter.sendReloadAndScrollToBottomCallback();
    } else {
      String nextSceneID = optionsItem.getAllOptions().get(selectedIndex)
          .getNextSceneID();
      SceneModel nextSceneModel = mScenesRuntime.getSceneById(nextSceneID);
      mGameInterpreter.setCurrentScene(nextSceneModel, true);
    }
  }

  void next(TimelineOptionsItem timelineQAItem) {
    int selectedIndex = timelineQAItem.getSelectedOptionIndex();
    // Out-of-range indexes, including the initial -1, leave the current scene unchanged.
    if (selectedIndex >= 0 && selectedIndex < timelineQAItem.getOptionSize()) {
      String nextSceneID = timelineQAItem.getAllOptions().get(selectedIndex)
          .getNextSceneID();
      if (mScenesRuntime != null) {
        SceneModel nextSceneModel = mScenesRuntime.getSceneById(nextSceneID);
        mGameInterpreter.setCurrentScene(nextSceneModel);
      }
    }
  }

  TimelineQAItemViewModel getViewModel(TimelineOptionsItem timelineQAItem) {
    return new TimelineQAItemViewModel(timelineQAItem,
        new QAItemSelectedListener(mRunningGameModel.getObjectId(),
            mGameInterpreter));
  }

  /**
   * Picks the last question positioned strictly before the visible position. With positions [3, 8,
   * 15] and visible position 10, the cursor becomes 1 (position 8), while a visible position of 3
   * or less gives -1.
   */
  void adjustPagePosition(int visibleItemPosition) {
    mCurrentIndex = -1;
    for (int i = mOptionIndexs.size() - 1; i >= 0; i--) {
      if (visibleItemPosition > mOptionIndexs.get(i)) {
        mCurrentIndex = i;
        break;
      }
    }
  }

  int getPreviousIndex() {
    // Returns the position under the cursor and then steps the cursor back. From cursor 1 over [3,
    // 8, 15], repeated calls return 8, then 3, then 0 once the list is exhausted.
    return mCurrentIndex >= 0 ? mOptionIndexs.get(mCurrentIndex--) : 0;
  }

  int getNewestIndex() {
    // Resets the cursor to the newest question, so a following getPreviousIndex returns that same
    // position again.
    mCurrentIndex = mOptionIndexs.size() - 1;
    return mCurrentIndex >= 0 ? mOptionIndexs.get(mCurrentIndex) : 0;
  }

  private static class QAItemSelectedListener implements
      TimelineQAItemView.OnSelectListener {
    private String mRunningGameId;
    /**
     * Held weakly so a view keeping this listener does not hold the interpreter alive; once it is
     * collected, selections are ignored.
     */
    private WeakReference<GameInterpreter> mWeakReference;

    QAItemSelectedListener(String runningGameId,
        GameInterpreter gameInterpreter) {
      mRunningGameId = runningGameId;
      mWeakReference = new WeakReference<GameInterpreter>(gameInterpreter);
    }

    @Override
    public void onSelect(int selectedIndex) {
      if (mWeakReference == null) {
        return;
      }
      GameInterpreter gameInterpreter = mWeakReference.get();
      if (gameInterpreter != null) {
        if (gameInterpreter.isGameRunning(mRunningGameId)) {
          TimelineItem item = gameInterpreter.getLastItem();
          // The selection is applied to the last timeline item, and only when that item is an
          // options item.
          if (item != null && TimelineItemHelper.isOptionsItem(item)) {
            TimelineOptionsItem qaItem = (TimelineOptionsItem) item;
            if (gameInterpreter.getCurrentScene() != null) {
              StatsManager.trackOptionSelectedEvent(gameInterpreter
                  .getCurrentScene().getObjectID(), selectedIndex);
            }
            // The loading flag stays raised while the chosen answer's events are interpreted and
            // is cleared after this listener sends the loading item itself.
            gameInterpreter.setNeedDisplayLoading(true);
            qaItem.setSelectedOptionIndex(selectedIndex);
            EventActionInterpreter.interpretEventModels(qaItem
                .getAllOptions().get(selectedIndex).getEvents());

            // Checked again after the events run, so nothing is redrawn or loaded for a game that
            // stopped during them.
            if (gameInterpreter.isGameRunning(mRunningGameId)) {
              gameInterpreter.sendReloadAndScrollToBottomCallback();
              gameInterpreter.sendLoadingCallback(2.0f);
              gameInterpreter.setNeedDisplayLoading(false);
            }
          }
        }
      }
    }
  }

  private void logIndexs() {
    if (mOptionIndexs.isEmpty()) {
      LogUtil.d("Option Index: no items");
    } else {
      StringBuilder sb = new StringBuilder("[ ");
      for (Integer i : mOptionIndexs) {
        sb.append(i.toString());
        sb.append(",");
      }
      // Drops the trailing comma, so positions 3 and 8 log as "[ 3,8]".
      sb.deleteCharAt(sb.length() - 1);
      sb.append("]");
      LogUtil.d(sb.toString());
    }
  }
}
