/*
 * Reacts to the achievement runtime's report of obtained achievements once the running game has
 * stopped. If achievements were obtained, it shows them one dialog at a time; if none were, it
 * restores the game and resumes the timeline. The constructor subscribes this object as the
 * runtime's listener, and the register and unregister methods let the owner attach and detach it
 * later. Both paths end by telling the launcher the current game was restored and asking the game
 * interpreter to reload and scroll to the bottom. The state it shares with the game interpreter is
 * the item list and the need-display-loading flag.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.support.annotation.NonNull;

import com.dorralia.tgengine.modules.timeline.callback.ObtainedClickListener;
import com.dorralia.tgengine.modules.timeline.callback.OnAchievementObtainUICallback;
import com.dorralia.tgengine.modules.timeline.config.TimelineConfig;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就解释器
 */
class AchievementInterpreter
        implements AchievementRuntime.OnAchievementObtainedListener {

    /** 游戏解释器 */
    private GameInterpreter mGameInterpreter;

    /** 成就运行时 */
    private AchievementRuntime mAchievementRuntime;

    /** 当前正在运行的游戏模型 */
    private GameModel mRunningGameModel;

    /**
     * Registration happens here, so callbacks can arrive as soon as the object exists.
     */
    AchievementInterpreter(@NonNull GameInterpreter gameInterpreter,
                           @NonNull AchievementRuntime achievementRuntime,
                           @NonNull GameModel gameModel) {
        mGameInterpreter = gameInterpreter;
        mAchievementRuntime = achievementRuntime;
        mRunningGameModel = gameModel;
        mAchievementRuntime.registerOnAchievementObtainedListener(this);
    }

    @Override
    public void onAchievementObtained(List<AchievementModel> achievementModels) {

        // With no game model there is no game id to check, so the report is ignored.
        if(mRunningGameModel == null)
            return;

        // 游戏正在运行时不处理
        if(mGameInterpreter.isGameRunning(mRunningGameModel.getObjectId()))
            return;

        // A null list and an empty list take the same path: no dialog is shown and the game is
        // restored directly.
        if(achievementModels != null && achievementModels.size() > 0) {

            // A trailing loading placeholder is removed before any dialog, so the last timeline
            // item is real content while achievements are shown.
            if (mGameInterpreter.getLastItem() instanceof TimelineLoadingItem) {
                mGameInterpreter.removeItemAt(
                        mGameInterpreter.getItemSize() - 1);
            }

            // The dialog chain walks its own copy of the reported list, starting at index 0.
            showAchievementDialog(new ArrayList<>(achievementModels), 0);

        } else {
            GameLauncher.getInstance().currentRunningGameDidRestore();

            // 展示加载提示图
            if (mGameInterpreter.isNeedDisplayLoading()) {
                // The flag is cleared right after sending, so the loading hint is shown only once
                // for this restore.
                mGameInterpreter.sendLoadingCallback(2.0F);
                mGameInterpreter.setNeedDisplayLoading(false);
            } else {
                mGameInterpreter.continueWhenLoadingComplete();
            }

            mGameInterpreter.sendReloadAndScrollToBottomCallback();
        }

    }

    /**
     * Shows the achievement at index, and its click listener calls this method again with index +
     * 1, so dialogs appear in list order. For a list of three, clicking through indexes 0, 1 and 2
     * runs the restore steps after the click on index 2. The index must be within the list, or get
     * throws.
     */
    private void showAchievementDialog(@NonNull final List<AchievementModel> achievementModels,
                                        final int index) {
        final AchievementModel achievementModel =
                achievementModels.get(index);

        // A null entry ends the chain: no further dialog appears and the restore steps are not
        // run.
        if(achievementModel != null) {
            final OnAchievementObtainUICallback achievementObtainUICallback =
                    TimelineConfig.getOnAchievementObtainUICallback();
            // Without a configured UI callback no dialogs are shown, and the restore steps from
            // the last click run at once.
            if(achievementObtainUICallback == null) {
                GameLauncher.getInstance().currentRunningGameDidRestore();
                mGameInterpreter.sendReloadAndScrollToBottomCallback();
                mGameInterpreter.sendLoadingCallback(2.0F);
                mGameInterpreter.setNeedDisplayLoading(false);
            } else {
                achievementObtainUICallback.showAchievementObtainedUI(
                        achievementModel,
                        new ObtainedClickListener() {
                            @Override
                            public void onClick() {
                                // Only the click on the final achievement restores the game;
                                // earlier clicks open the next dialog.
                                if(index == achievementModels.size() - 1) {
                                    GameLauncher.getInstance().currentRunningGameDidRestore();
                                    mGameInterpreter.sendReloadAndScrollToBottomCallback();
                                    mGameInterpreter.sendLoadingCallback(2.0F);
                                    mGameInterpreter.setNeedDisplayLoading(false);
                                } else {
                                    showAchievementDialog(achievementModels, index + 1);
                                }
                            }
                        });
            }
        }
    }

    /**
     * The constructor already registers, so calling this without unregistering first registers
     * this object with the runtime again.
     */
    void registerToAchievementRuntime() {
        if(mAchievementRuntime != null)
            mAchievementRuntime.registerOnAchievementObtainedListener(this);
    }

    /**
     * The runtime's unregister call takes no argument, so it is not told which listener to remove.
     */
    void unregisterFromAchievementRuntime() {
        if(mAchievementRuntime != null)
            mAchievementRuntime.unregisterOnAchievementObtainedListener();
    }

}
