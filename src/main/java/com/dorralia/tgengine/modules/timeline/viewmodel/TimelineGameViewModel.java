/*
 * Runs a timeline game by turning the running game's scenes into a growing list of timeline items
 * that a list view renders, and moves the story on as the user and the views respond. On resume,
 * interpretLastTimelineItem picks the scene to continue from and hands it to setCurrentScene,
 * which passes it to interpretScene. Each kind of scene adds items, and a dialog line then queues
 * a loading item. When a loading, animating or option view reports back through the weak-reference
 * listeners, continueFromLoadingComplete or setCurrentScene moves on, so the story advances one
 * step per round trip. mAllItems, mCurrentScene and mScenarioReader are the shared state: they are
 * saved to and restored from named snapshots, and changes to the list reach the registered
 * OnInterpretedListener as a reload request.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.eventbus.event.TimelineDidWakeUpEvent;
import com.dorralia.tgengine.eventbus.poster.EventPoster;
import com.dorralia.tgengine.manager.GameDocumentManager;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.callback.ObtainedClickListener;
import com.dorralia.tgengine.modules.timeline.callback.OnAchievementObtainUICallback;
import com.dorralia.tgengine.modules.timeline.callback.OnGameFinishedListener;
import com.dorralia.tgengine.modules.timeline.config.TimelineConfig;
import com.dorralia.tgengine.modules.timeline.lifecycle.TimelineGameLifeCycle;
import com.dorralia.tgengine.modules.timeline.model.helper.TimelineContentHelper;
import com.dorralia.tgengine.modules.timeline.model.helper.TimelineItemHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineAnimatingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineEndingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineMonitorItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.modules.timeline.model.storage.TimelineItemStore;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineAnimatingItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineLoadingItemView;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineQAItemView;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.stats.StatsManager;
import com.dorralia.tgengine.util.DispatcherHelper;
import com.dorralia.tgengine.util.TimingTaskExecutor;
import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.enumerator.GameState;
import com.dorralia.tgengine.vendor.interpreter.CaseExpressionInterpreter;
import com.dorralia.tgengine.vendor.interpreter.EventActionInterpreter;
import com.dorralia.tgengine.vendor.interpreter.InputInterpreter;
import com.dorralia.tgengine.vendor.interpreter.ScenarioReader;
import com.dorralia.tgengine.vendor.interpreter.SceneInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;
import com.dorralia.tgengine.vendor.model.dsl.ConditionModel;
import com.dorralia.tgengine.vendor.model.dsl.DialogModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.InputModel;
import com.dorralia.tgengine.vendor.model.dsl.MonitorModel;
import com.dorralia.tgengine.vendor.model.dsl.QuestionModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.helper.SceneHelper;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

/**
 * The activity forwards its lifecycle calls here, the list adapter calls configViewAt and the
 * getters for each row, and the achievement runtime and the input interpreter call back into it as
 * listeners.
 */
public class TimelineGameViewModel extends Observable
        implements TimelineGameLifeCycle,
        BaseViewModel,
        AchievementRuntime.OnAchievementObtainedListener,
        InputInterpreter.OnInputListener {


    /**
     * Pattern for default archive names when saveGameState gets no name: a timestamp of year,
     * month and day, then hour, minute and second, joined by dashes and one underscore.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    private GameThemeManager mGameThemeManager;
    private GameLauncher mGameLauncher;
    private GameModel mRunningGameModel;
    private ScenesRuntime mScenesRuntime;

    /**
     * Set once an ending scenario has begun, or when a resume finds an ending item or an
     * ending-bound dialog; it keeps beginInterpretEndingScenarioOfScene from adding a second
     * ending card.
     */
    private boolean mGameReachEnding;
    /**
     * Last value pushed through setShouldReloadAndScrollToBottom; after construction the code only
     * ever sets it to true.
     */
    private boolean mShouldReloadAndScrollToBottom;

    /**
     * Ordered timeline shown by the list. It is null only when no game was running at
     * construction; addItem and the size helpers then treat it as empty.
     */
    private List<TimelineItem> mAllItems;
    private TimelineItemStyle mItemStyleForLastItem;
    private TimelineItemStyle mItemStyleForCurrentItem;
    private TimelineQAItemViewModel mQAItemViewModel;
    private SceneModel mCurrentScene;
    /**
     * Cursor over the current scenario's dialogs. It is created lazily on the first line and kept
     * between calls, so each interpretation emits the next line. It is reset to null when the
     * scenario runs out of lines or a sleep wakes up.
     */
    private ScenarioReader mScenarioReader;
    private TimelineSleepingItemViewModel mSleepingItemViewModel;
    /**
     * Timer intent for the current sleep; it is canceled before a new one is scheduled, so only
     * one wakeup stays pending.
     */
    private PendingIntent mWakeupPendingIntent;
    private TimelineTextItemViewModel mTextItemViewModel;
    private TimelineLoadingItemViewModel mLoadingItemViewModel;
    private TimelineInputViewModel mInputViewModel;
    private TimelineAnimatingViewModel mAnimatingViewModel;
    private OnInterpretedListener mOnInterpretedListener;
    private TimelineEndingItemViewModel mEndingItemViewModel;
    private AchievementRuntime mAchievementRuntime;
    /**
     * Text of the newest shown content, for sharing; each interpret branch overwrites it with what
     * it just added.
     */
    private String mShareContent;
    private Activity mActivity;
    /**
     * Set when the user answers an input or an option, so that the following onInputCompleted or
     * onAchievementObtained queues exactly one loading item; it is cleared once used.
     */
    private boolean isNeedDisplayLoading = false;

    public TimelineGameViewModel() {
        this(null, false);
    }

    /**
     * Binds to whatever game GameLauncher is running. With restartGame the auto archive is deleted
     * first, so the restore then finds nothing unless a named archive is given. A null or empty
     * archiveName loads the auto archive. When no game is running, the item list stays null and
     * only the input listener is set.
     */
    public TimelineGameViewModel(String archiveName, boolean restartGame) {
        mGameThemeManager = GameThemeManager.getInstance();
        mGameLauncher = GameLauncher.getInstance();
        mRunningGameModel = mGameLauncher.getRunningGameModel();
        mScenesRuntime = mGameLauncher.getScenesRuntime();
        mAchievementRuntime = mGameLauncher.getAchievementRuntime();
        if (mAchievementRuntime != null) {
            mAchievementRuntime.registerOnAchievementObtainedListener(this);
        }
        if (mRunningGameModel != null) {
            if (restartGame) {
                deleteAutoArchiveToRestart();
            }
            List<TimelineItem> restored = restoreGameState(archiveName);
            mAllItems = restored != null ? restored : new ArrayList<TimelineItem>();
            // restoreGameState may already have set mCurrentScene from the snapshot. When no items
            // came back, the scene is cleared as well, so the identity check in setCurrentScene
            // cannot skip the first scene.
            mCurrentScene = restored != null ? mCurrentScene : null;
            mGameReachEnding = false;
            mShouldReloadAndScrollToBottom = false;

            mItemStyleForCurrentItem = TimelineItemStyle.Unknown;
            mItemStyleForLastItem = TimelineItemStyle.Unknown;

            mScenarioReader = null;
            mTextItemViewModel = null;
            mQAItemViewModel = null;
            mLoadingItemViewModel = null;
            mAnimatingViewModel = null;
        }
        InputInterpreter.setInputListener(this);
    }

    public TimelineGameViewModel(Activity activity, String archiveName,boolean restartGame) {
        this(archiveName, restartGame);
        this.mActivity = activity;
    }

    /**
     * True only when the running model has this id and GameLauncher reports GameState.Running. The
     * listeners and delayed tasks use it to ignore callbacks that arrive after the game stopped or
     * was replaced.
     */
    private static boolean isGameRunning(String gameID) {
        GameModel runningGameModel = GameLauncher.getInstance().getRunningGameModel();
        GameState runningGameState = GameLauncher.getInstance().getRunningGameState();
        return runningGameModel != null && runningGameModel.getObjectId().equals(gameID) && runningGameState == GameState.Running;
    }


    /**
     * Dispatches on the first non-null part of the scene, in the order scenario, question,
     * condition, input, monitor. A null scene, or one with none of these parts, ends the game with
     * the default game-over item.
     */
    private void interpretScene(SceneModel scene) {
        if (scene == null) {
            sendGameOverCallback();
        } else {
            if (scene.getScenario() != null) {
                interpretScenarioOfScene(scene);
            } else if (scene.getQuestion() != null) {
                interpretQuestionOfScene(scene);
            } else if (scene.getCondition() != null) {
                interpretConditionOfScene(scene);
            } else if (scene.getInput() != null) {
                interpretInputOfScene(scene);
            } else if (scene.getMonitor() != null) {
                interpretMonitorOfScene(scene);
            } else {
                sendGameOverCallback();
            }
        }
    }

    /**
     * Adds the ending card as the first step of a scenario whose next scene is an ending scene.
     * Its text is the next dialog line, or the default finish text when no line is left. The card
     * keeps the scene, so a resume can return to this scene through it.
     */
    private void beginInterpretEndingScenarioOfScene(@NonNull SceneModel scene) {
        mGameReachEnding = true;
        String defaultGameFinish = GameDocumentManager.getInstance().getDefaultGameFinishString();
        String content = mScenarioReader.isReachToEndOfDialogs() ? defaultGameFinish : mScenarioReader.getNextDialogContent();
        TimelineEndingItem timelineEndingItem = TimelineEndingItem.get(
                scene,
                GameDocumentManager.getInstance().getDefaultEndingTitle(),
                content,
                0);
        mShareContent = timelineEndingItem.getContent();
        addItem(timelineEndingItem);
    }

    /**
     * Closes an ending scenario once its dialogs run out. A trailing loading item is removed
     * first, so the check sees the real last item. The default finish text is added as one more
     * dialog only when the last item is a dialog or ending item that does not already show that
     * text, so the text is not repeated when the ending card already used it.
     */
    private void endInterpretEndingScenarioOfScene(@NonNull SceneModel scene) {
        String defaultGameFinish = GameDocumentManager.getInstance().getDefaultGameFinishString();
        TimelineItem last = getLastItem();
        if (TimelineItemHelper.isLoadingItem(last)) {
            removeItem(last);
            last = getLastItem();
        }
        if ((TimelineItemHelper.isDialogItem(last) || TimelineItemHelper.isEndingItem(last))
                && !defaultGameFinish.equals(((TimelineDialogItem) last).getContent())) {

            TimelineDialogItem item = TimelineDialogItem.get(scene, defaultGameFinish,
                    scene.getScenario() == null ? 0 : scene.getScenario().getDialogSize());
            mShareContent = item.getContent();
            addItem(item);
        }
    }

    /**
     * The duration comes from the current dialog, or is 0 when there is no reader;
     * AnimationCompleteListener moves the story on when the item's view finishes.
     */
    private void interpretAnimatingScenarioOfScene(@NonNull SceneModel scene, String content) {
        TimelineAnimatingItem item = TimelineAnimatingItem.get(
                scene.getScenario(),
                scene.getLocationID(),
                content,
                mScenarioReader == null ? 0 : mScenarioReader.getDialogDuration());
        mShareContent = item.getContent();
        addItem(item);
    }

    /**
     * Shows a sleeping item and arms a wakeup for the scenario's next scene. The duration is in
     * seconds and is converted to milliseconds, so 45 gives 45000 ms. The send date and the next
     * scene id are cached on the item, so a resume can compute the remaining time and rebuild the
     * intent.
     */
    private void interpretSleepingScenarioOfScene(@NonNull SceneModel scene, String content) {
        int sleepingTime = mScenarioReader == null ? 1 : mScenarioReader.getDialogDuration();
        String nextSceneID = scene.getScenario() == null ? "" : scene.getScenario().getNextSceneID();
        TimelineSleepingItem item = TimelineSleepingItem.get(
                scene.getScenario(),
                scene.getLocationID(),
                content,
                sleepingTime);
        mShareContent = item.getContent();
        item.setCachedLocalNotificationSentDate(new Date());
        item.getCacheLocalNotificationUserInfo().put("arg_scene_id", nextSceneID);
        mWakeupPendingIntent = getWakeupPendingIntent(nextSceneID);
        TimingTaskExecutor.runTimingOperation(sleepingTime * 1000L, mWakeupPendingIntent);
        addItem(item);
    }

    private void interpretDialogScenarioOfScene(@NonNull SceneModel scene, String content, int currentIndex) {
        TimelineDialogItem item = TimelineDialogItem.get(scene, content, currentIndex);
        mShareContent = item.getContent();
        addItem(item);
    }

    /**
     * Emits one step of a scenario per call. The first call creates the reader, and an
     * ending-bound scenario gets its ending card first. Otherwise the next line becomes a dialog
     * item, or a sleeping item when its duration is 30 or more. When no line is left, the reader
     * is dropped and control passes to the next scene, or to the finish sequence for an ending
     * scene, with no loading item. After a step, a loading item is queued unless the step was a
     * sleep, and its completion comes back here through continueFromLoadingComplete.
     */
    private void interpretScenarioOfScene(@NonNull SceneModel scene) {
        if (mScenesRuntime == null) {
            sendGameOverCallback();
            return;
        }
        ScenarioModel scenarioModel = scene.getScenario();
        if (scenarioModel == null || scenarioModel.getDialogSize() == 0) {
            sendGameOverCallback();
        } else {
            // A scenario with no next scene id ends the game at once, even if it has dialogs.
            if (TextUtils.isEmpty(scenarioModel.getNextSceneID())) {
                sendGameOverCallback();
            } else {
                if (mScenarioReader == null) {
                    mScenarioReader = new ScenarioReader(scenarioModel);
                }
                boolean shouldSendLoadingCallback = true;
                // mGameReachEnding lets this run once per ending. The ending card uses up the
                // first line, so later calls go on with the second.
                if (SceneHelper.isEndingSceneID(scenarioModel.getNextSceneID())
                        && !mGameReachEnding) {
                    beginInterpretEndingScenarioOfScene(scene);
                } else if (mScenarioReader.isReachToEndOfDialogs()) { //do not has next dialog

                    mScenarioReader = null;
                    String nextSceneID = scenarioModel.getNextSceneID();
                    if (SceneHelper.isEndingSceneID(nextSceneID)) {
                        endInterpretEndingScenarioOfScene(scene);
                        sendGameFinishCallback();
                        return;
                    } else {
                        setCurrentScene(mScenesRuntime.getSceneById(nextSceneID));
                        return;
                    }

                } else {
                    String content = mScenarioReader.getNextDialogContent();
                    // The index is read after getNextDialogContent, and one is subtracted so the
                    // item stores the position of the line it shows; a resume passes this stored
                    // index back to ScenarioReader.restoreFromScenarioModel.
                    int currentIndex = mScenarioReader.getCurrentDialogIndex() - 1;
                    // A duration of 30 or more makes the step a sleep: no loading item follows,
                    // and the wakeup timer continues the story instead.
                    if (mScenarioReader.getDialogDuration() >= 30) {
                        if (mScenarioReader.getDialogDuration() >= 30) {
                            interpretSleepingScenarioOfScene(scene, content);
                        } else {
                            interpretAnimatingScenarioOfScene(scene,content);
                        }
                        shouldSendLoadingCallback = false;
                    } else {
                        interpretDialogScenarioOfScene(scene, content, currentIndex);
                    }
                }
                // The scene is reported to the scenes runtime after every emitted step, before the
                // list is asked to reload.
                mScenesRuntime.gotoNextScene(scene);
                sendReloadAndScrollToBottomCallback();
                if (shouldSendLoadingCallback) {
                    sendLoadingCallback(2F);
                }
            }

        }
    }


    /**
     * Shows a question: the asking dialog, if it has text, then one options item with no selection
     * (-1). Nothing is queued afterwards; the story waits until QAItemSelectedListener records a
     * choice. The share text joins the question with the bracketed answers, so the question Run?
     * with answers Yes and No gives Run?[Yes][No].
     */
    private void interpretQuestionOfScene(@NonNull SceneModel scene) {
        if (mScenesRuntime == null) {
            sendGameOverCallback();
            return;
        }
        QuestionModel q = scene.getQuestion();
        if (q == null || q.getAnswerSize() == 0) {
            sendGameOverCallback();
        } else {
            DialogModel d = q.getAskingDialog();
            String content = d == null ? "" : d.getContent();
            StringBuilder builder = new StringBuilder(10);
            if (!TextUtils.isEmpty(content)) {
                TimelineDialogItem questionTextItem = TimelineDialogItem.get(scene, content, 0);
                builder.append(questionTextItem.getContent());
                addItem(questionTextItem);
            }
            List<AnswerModel> a = q.getAnswers();
            if (a != null) {
                for (AnswerModel model : a) {
                    String c = model.getContent();
                    builder.append(String.format("[%s]", c));
                }
            }
            mShareContent = builder.toString();

            TimelineOptionsItem qaItem = TimelineOptionsItem.get(q.getAnswers(), -1);
            addItem(qaItem);
            mScenesRuntime.gotoNextScene(scene);
            sendReloadAndScrollToBottomCallback();
        }
    }

    /**
     * Evaluates the cases to pick the next scene and interprets it at once, without adding an item
     * or changing mCurrentScene, so a chain of conditions resolves within one call.
     */
    private void interpretConditionOfScene(@NonNull SceneModel scene) {
        ConditionModel c = scene.getCondition();
        if (c == null || c.getCaseSize() == 0) {
            sendGameOverCallback();
        } else {
            String nextSceneID = CaseExpressionInterpreter.getNextSceneIDOfCondition(c);
            if (mScenesRuntime != null) {
                interpretScene(mScenesRuntime.getSceneById(nextSceneID));
            } else {
                sendGameOverCallback();
            }
        }
    }


    /**
     * Adds an unanswered input item and waits. The story continues when onUserInputDidEndEditing
     * accepts text and the loading round trip reaches continueFromLoadingComplete, which follows
     * the item's next scene id.
     */
    private void interpretInputOfScene(@NonNull SceneModel scene) {
        InputModel inputModel = scene.getInput();
        if (inputModel == null) {
            sendGameOverCallback();
            return;
        }
        mShareContent = inputModel.getTips();
        addItem(TimelineInputItem.get(false, null, inputModel, scene.getObjectID()));
        mScenesRuntime.gotoNextScene(scene);
        sendReloadAndScrollToBottomCallback();

    }

    /**
     * Adds a monitor item holding the next scene id and runs the monitor's events.
     * continueFromLoadingComplete later forces that scene, and a resume on a monitor item queues a
     * loading item to get there.
     */
    private void interpretMonitorOfScene(@NonNull SceneModel scene) {
        MonitorModel monitorModel = scene.getMonitor();
        if (monitorModel == null) {
            sendGameOverCallback();
        } else {
            addItem(TimelineMonitorItem.get(monitorModel.getNextSceneId()));
            EventActionInterpreter.interpretEventModels(monitorModel.getEvents());
        }
    }


    /**
     * Entry point for the screen to continue the story from whatever item the timeline ends with.
     */
    public void interpretLastTimelineItem() {
        TimelineItem last = getLastItem();
        interpretLastTimelineItem(last);
    }

    /**
     * Rebuilds the in-memory state from the last item and decides how to continue. An empty list
     * or a header item starts the first scene. A dialog restores the reader at its stored index
     * and re-enters its scene. An answered input or a monitor queues a loading item, and a chosen
     * option follows its answer. An unanswered input, an unchosen option or an animating item only
     * reloads, and a loading item is left to its own view. A sleeping item either wakes at once or
     * reschedules the rest of its wait, and an ending item re-enters its scene with the ending
     * flag set.
     */
    private void interpretLastTimelineItem(TimelineItem last) {
        if (mRunningGameModel == null || mScenesRuntime == null) {
            return;
        }
        if (last == null) {
            setCurrentScene(mScenesRuntime.getFirstScene());
        } else if (TimelineItemHelper.isHeaderItem(last)) {   //interpret the first scene
            setCurrentScene(mScenesRuntime.getFirstScene());
        } else if (TimelineItemHelper.isDialogItem(last)) {
            TimelineDialogItem dialog = (TimelineDialogItem) last;
            mShareContent = dialog.getContent();
            // A dialog of an ending-bound scenario comes after that scenario's ending card, so the
            // flag is set to keep the card from being added again.
            if (SceneHelper.isEndingSceneID(dialog.getNextSceneID())) {
                mGameReachEnding = true;
            }
            int currentIndex = dialog.getDialogIndexOfScenario();
            SceneModel scene = dialog.getScene();
            mScenarioReader = ScenarioReader.restoreFromScenarioModel(
                    scene == null ? null : scene.getScenario(),
                    currentIndex);
            setCurrentScene(scene);
            setShouldReloadAndScrollToBottom(true);
        } else if (TimelineItemHelper.isInputItem(last)) {
            TimelineInputItem inputItem = (TimelineInputItem) last;
            mShareContent = inputItem.getTips();
            if (((TimelineInputItem) last).isUserDidInput()) {
                sendLoadingCallback(2F);
            } else {
                sendReloadAndScrollToBottomCallback();
            }
        } else if (TimelineItemHelper.isOptionsItem(last)) {
            // The item before the options is the asking dialog when interpretQuestionOfScene added
            // one. getItem returns null for an out-of-range index, so a list of one item asks for
            // -1 and gets null.
            TimelineItem lastQuestion = getItem(getItemSize() - 2);
            TimelineOptionsItem o = (TimelineOptionsItem) last;
            List<AnswerModel> a = o.getAllOptions();
            StringBuilder builder = new StringBuilder(10);
            if (lastQuestion != null) {
                String question = lastQuestion.getContent();
                builder.append(TextUtils.isEmpty(question) ? "" : question);
            }
            if (a != null) {
                for (AnswerModel answer : a) {
                    builder.append(String.format("[%s]", answer.getContent()));
                }
            }
            mShareContent = builder.toString();
            if (o.getSelectedOptionIndex() >= 0
                    && o.getSelectedOptionIndex() < o.getOptionSize()) {
                // Clearing the scene first makes setCurrentScene interpret the answer's scene even
                // when it is the same object as the current one.
                mCurrentScene = null;
                List<AnswerModel> answers = o.getAllOptions();
                String nextSceneID = answers
                        .get(o.getSelectedOptionIndex())
                        .getNextSceneID();
                setCurrentScene(mScenesRuntime.getSceneById(nextSceneID));
            } else {
                sendReloadAndScrollToBottomCallback();
            }
        } else if (TimelineItemHelper.isLoadingItem(last)) {
            return;
        } else if (TimelineItemHelper.isAnimatingItem(last)) {
            mShareContent = last.getContent();
            sendReloadAndScrollToBottomCallback();
        } else if (TimelineItemHelper.isSleepingItem(last)) {
            mShareContent = last.getContent();
            sendReloadAndScrollToBottomCallback();
            TimelineSleepingItem sleepingItem = (TimelineSleepingItem) last;
            if (isSleepingTimeout(sleepingItem)) {
                wakeupSleepingGame(sleepingItem.getNextSceneID());
            } else {
                // Any timer this instance armed earlier is canceled, so only the rebuilt intent
                // fires.
                if (mWakeupPendingIntent != null) {
                    TimingTaskExecutor.cancelTimingOperation(mWakeupPendingIntent);
                }
                // For a 60 s sleep sent 20000 ms ago, the timer gets 60000 - 20000 = 40000 ms.
                mWakeupPendingIntent = getWakeupPendingIntent((String) sleepingItem.getCacheLocalNotificationUserInfo().get("arg_scene_id"));
                // schedule the wakeup for the remaining part of the sleeping duration
                TimingTaskExecutor.runTimingOperation(
                        (long) (sleepingItem.getAnimationDurationInSec() * 1000F)
                                - (new Date().getTime() - sleepingItem.getCachedLocalNotificationSentDate().getTime()),
                        mWakeupPendingIntent);
            }
        } else if (TimelineItemHelper.isEndingItem(last)) {
            mShareContent = last.getContent();
            mGameReachEnding = true;
            // Re-entering the ending scene with the flag already set skips the ending card and
            // goes on with the remaining lines or the finish.
            setCurrentScene(((TimelineEndingItem) last).getScene());
        } else if (TimelineItemHelper.isMonitorItem(last)) {
            // An answered monitor step continues through the loading round trip, whose completion
            // forces the monitor's next scene.
            sendLoadingCallback(2F);
            sendReloadAndScrollToBottomCallback();
        }
    }

    public boolean saveGameState() {
        return saveGameState(null);
    }

    /**
     * Saves only when a current scene exists, because the snapshot records it as the holding
     * scene. The items are written first under the archive name, and the snapshot is recorded only
     * when that write succeeds; the return value reports the item write. An empty name falls back
     * to a timestamp name. getRolesRuntime throws IllegalStateException if the roles runtime is
     * missing after the items were saved.
     */
    public boolean saveGameState(String gameArchiveName) {
        if (mCurrentScene == null) {
            return false;
        }

        String archiveName = gameArchiveName;
        if (TextUtils.isEmpty(archiveName)) {
            archiveName = sSimpleDateFormat.format(new Date());
        }

        boolean isSaved = TimelineItemStore.saveTimelineItems(mAllItems, archiveName, mRunningGameModel.getObjectId());

        RolesRuntime rolesRuntime = getRolesRuntime();
        if (isSaved) {
            GameSnapshotManager.saveTimeline(
                    archiveName,
                    mRunningGameModel,
                    rolesRuntime.getAllRunningRoleModels(),
                    rolesRuntime.getMainRole(),
                    mCurrentScene.getObjectID(),
                    archiveName
            );
        }
        return isSaved;
    }

    /**
     * Rewrites an existing archive under a new name. Both names and a current scene are required,
     * and the snapshot is looked up with gameArchiveName as its id. Items are saved under the new
     * name first; only then are the items at the old external link deleted, unless that link
     * equals the new name, which would delete the data just written. The result is false when the
     * snapshot is missing or the write fails.
     */
    public boolean updateGameState(String gameArchiveName, String updatedArchiveName) {
        if (TextUtils.isEmpty(gameArchiveName)) {
            return false;
        }
        if (TextUtils.isEmpty(updatedArchiveName)) {
            return false;
        }
        if (mCurrentScene == null) {
            return false;
        }

        boolean isSaved = false;
        TimelineGameSnapshotModel snapshotModel = GameSnapshotManager.getTimelineGameSnapshotBySnapshotId(mRunningGameModel.getObjectId(), gameArchiveName);
        if (snapshotModel != null) {
            isSaved = TimelineItemStore.saveTimelineItems(mAllItems, updatedArchiveName, mRunningGameModel.getObjectId());

            if (isSaved) {
                //delete old data
                if (!updatedArchiveName.equals(snapshotModel.getExternalLink())) {
                    TimelineItemStore.deleteTimelineItems(snapshotModel.getExternalLink(), mRunningGameModel.getObjectId());
                }

                RolesRuntime rolesRuntime = getRolesRuntime();
                GameSnapshotManager.updateTimeline(
                        snapshotModel.getObjectID(),
                        updatedArchiveName,
                        mRunningGameModel,
                        rolesRuntime.getAllRunningRoleModels(),
                        rolesRuntime.getMainRole(),
                        mCurrentScene.getObjectID(),
                        updatedArchiveName);
            }
        }

        return isSaved;
    }

    /**
     * Removes both the auto-archive items and their snapshot, so the constructor's restore then
     * finds nothing to load.
     */
    private void deleteAutoArchiveToRestart() {
        TimelineGameSnapshotModel autoArchiveTimelineGameSnapshot = GameSnapshotManager.getTimelineAutoArchiveGameSnapshot(mRunningGameModel.getObjectId());
        if (autoArchiveTimelineGameSnapshot != null) {
            TimelineItemStore.deleteTimelineItems(autoArchiveTimelineGameSnapshot.getExternalLink(), mRunningGameModel.getObjectId());
            GameSnapshotManager.deleteTimelineAutoArchiveGameSnapshot(mRunningGameModel.getObjectId());
        }
    }

    /**
     * Writes the auto archive named after the game id plus _auto_archive, so game id g1 gives
     * g1_auto_archive. restoreGameState uses the same name when no archive is given, and onPause
     * calls this.
     */
    private void automaticSaveGameState() {
        saveGameState(String.format("%s_auto_archive", mRunningGameModel.getObjectId()));
    }

    /**
     * Loads a snapshot into the running runtimes and returns its items, or null when no snapshot
     * has that name. Saved role state is copied onto the runtime's roles by id, skipping roles the
     * runtime no longer has, and the main role is selected again. mCurrentScene becomes the
     * holding scene only when that scene still exists.
     */
    private List<TimelineItem> restoreGameState(String gameArchiveName) {

        if (TextUtils.isEmpty(gameArchiveName)) {
            gameArchiveName = String.format("%s_auto_archive", mRunningGameModel.getObjectId());
        }
        TimelineGameSnapshotModel model = GameSnapshotManager.getTimelineGameSnapshotBySnapshotName(mRunningGameModel.getObjectId(), gameArchiveName);
        List<TimelineItem> objs = null;
        if (model != null) {
            RolesRuntime rolesRuntime = getRolesRuntime();
            List<RoleModel> roleModels = model.getAllRoles();
            if (roleModels != null) {
                for (RoleModel r : roleModels) {
                    RoleModel updateRole = rolesRuntime.getRoleById(r.getObjectID());
                    if (updateRole != null) {
                        updateRole.update(r);
                    }
                }
            }
            if (model.getMainRole() != null) {
                RoleModel mainRole = model.getMainRole();
                rolesRuntime.selectMainRole(rolesRuntime.getRoleById(mainRole.getObjectID()));
            }
            ScenesRuntime scenesRuntime = getScenesRuntime();
            SceneModel sceneModel = scenesRuntime.getSceneById(model.getHoldingSceneID());
            if (sceneModel != null) {
                mCurrentScene = sceneModel;
            }
            objs = TimelineItemStore.getTimelineItems(gameArchiveName, mRunningGameModel.getObjectId());
        }

        return objs;
    }

    // -----------------  Notification and Wake up ----------------

    private void cancelNotification() {
        try {
            // The notification id is the hash code of the game id. Any failure here is swallowed
            // and printed only when logging is enabled.
            NotificationManager notificationManager = (NotificationManager) ResourceHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(mRunningGameModel.getObjectId().hashCode());
        } catch (Exception e) {
            if (TGEngineConfigure.LOGGABLE) {
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * Builds the broadcast that wakes the game when a sleep ends. The extras are added only when
     * the next scene exists, and the notification text is the parsed scene title, or the default
     * message when the title is empty. The request code is the game model's hash code and
     * FLAG_UPDATE_CURRENT is set, so calls for the same game reuse one PendingIntent and refresh
     * its extras.
     */
    private PendingIntent getWakeupPendingIntent(String nextSceneID) {
        SceneModel sceneModel = mScenesRuntime.getSceneById(nextSceneID);
        Intent intent = new Intent(TGEngineConfigure.getTimelineWakupIntentAction(ResourceHelper.getContext()));
        if (sceneModel != null) {
            intent.putExtra("arg_scene_id", nextSceneID);
            intent.putExtra("arg_title", mRunningGameModel.getName());
            String title = SceneInterpreter.getTitleOfSceneModel(sceneModel);
            intent.putExtra("arg_content",
                    TextUtils.isEmpty(title)
                            ? GameDocumentManager.getInstance().getDefaultLocalNotificationMessage()
                            : TimelineContentHelper.parse(title));
            intent.putExtra("arg_game_id", mRunningGameModel.getObjectId());
        }

        return PendingIntent.getBroadcast(ResourceHelper.getContext(), mRunningGameModel.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A sleep with no cached send date counts as finished. Otherwise it is over once the elapsed
     * milliseconds reach the duration times 1000, so a 30 s sleep sent 31000 ms ago is over.
     */
    private boolean isSleepingTimeout(TimelineSleepingItem sleepingItem) {
        boolean isTimeout = true;
        if (sleepingItem.getCachedLocalNotificationSentDate() != null) {
            Date sentDate = sleepingItem.getCachedLocalNotificationSentDate();
            isTimeout = (new Date().getTime() - sentDate.getTime())
                    >= sleepingItem.getAnimationDurationInSec() * 1000F;
        }

        return isTimeout;
    }

    /**
     * Shared by the wake-up event and by a resume past the deadline. It cancels any pending timer
     * and drops the reader so the next scene starts at its first line. It then forces
     * interpretation, so the scene runs even if it is already current.
     */
    private void wakeupSleepingGame(String sleepySceneID) {
        if (mWakeupPendingIntent != null) {
            TimingTaskExecutor.cancelTimingOperation(mWakeupPendingIntent);
            mWakeupPendingIntent = null;
        }
        if (mScenesRuntime != null) {
            mScenarioReader = null;                                             //reset to default, make the following program go normally
            setCurrentScene(mScenesRuntime.getSceneById(sleepySceneID), true);
        } else {
            sendGameOverCallback();
        }
    }

    // ----------------- Activity life cycle callback -----------------
    @Override
    public void onStart() {
        // Starts the running game and subscribes to bus events such as the wake-up event; onStop
        // undoes both.
        mGameLauncher.runCurrentRunningGame();
        EventPoster.register(this);
    }

    @Override
    public void onResume() {
        // Clears any wake-up notification for this game before resuming from the last item.
        cancelNotification();
        interpretLastTimelineItem(getLastItem());
    }

    @Override
    public void onPause() {
        // Every pause writes the auto archive, which the constructor restores from by default.
        automaticSaveGameState();
    }

    @Override
    public void onStop() {
        EventPoster.unregister(this);
        mGameLauncher.pauseCurrentRunningGame();
    }


    @Override
    public void onDestroy() {
        // Releases the listeners registered in the constructor before terminating the game.
        InputInterpreter.unSetInputListener(this);
        if (mAchievementRuntime != null) {
            mAchievementRuntime.unregisterOnAchievementObtainedListener();
        }

        mGameLauncher.terminateCurrentRunningGame();
    }

    /**
     * Called for a list position before its row is bound. It records the item's style and replaces
     * the view model for that kind of item, which the matching getter then returns. The option,
     * loading and animating view models get listeners that hold this object only weakly and carry
     * the game id, so they can check the game is still running.
     */
    @Override
    public void configViewAt(int position) {
        TimelineItem item = getItem(position);
        if (item != null) {
            mItemStyleForCurrentItem = item.getStyle();
            if (TimelineItemHelper.isDialogItem(item)) {
                mTextItemViewModel = new TimelineTextItemViewModel((TimelineDialogItem) item);
            } else if (TimelineItemHelper.isInputItem(item)) {
                mInputViewModel = new TimelineInputViewModel((TimelineInputItem) item);
            } else if (TimelineItemHelper.isOptionsItem(item)) {
                mQAItemViewModel = new TimelineQAItemViewModel(
                        (TimelineOptionsItem) item,
                        new QAItemSelectedListener(mRunningGameModel.getObjectId(), new WeakReference<>(this)));
            } else if (TimelineItemHelper.isLoadingItem(item)) {
                mLoadingItemViewModel = new TimelineLoadingItemViewModel(
                    (TimelineLoadingItem) item,
                    new LoadingCompleteListener(mRunningGameModel.getObjectId(),new WeakReference<>(this)));
            } else if (TimelineItemHelper.isAnimatingItem(item)) {
                mAnimatingViewModel = new TimelineAnimatingViewModel(
                        (TimelineAnimatingItem) item,
                        new AnimationCompleteListener(
                                mRunningGameModel.getObjectId(),
                                new WeakReference<>(this)));
            } else if (TimelineItemHelper.isSleepingItem(item)) {
                mSleepingItemViewModel = new TimelineSleepingItemViewModel((TimelineSleepingItem) item);
            } else if (TimelineItemHelper.isEndingItem(item)) {
                mEndingItemViewModel = new TimelineEndingItemViewModel((TimelineEndingItem) item);
            }
        }
    }

    /**
     * Called by the input interpreter after an input action is handled. It tells the launcher the
     * game can run again and, when an answer started this, queues the one loading item that leads
     * on.
     */
    @Override
    public void onInputCompleted() {
        GameLauncher.getInstance().currentRunningGameDidRestore();
        if (isNeedDisplayLoading){
            sendLoadingCallback(2F);
            isNeedDisplayLoading = false;
        }
    }

    /**
     * Proceeds only while a game model exists and is not in the Running state. When there are
     * achievements, a trailing loading item is removed and the achievement UI is shown one at a
     * time over a copy of the list. When there are none, the game is restored and either a loading
     * item is queued for a pending answer or the story continues directly.
     */
    @Override
    public void onAchievementObtained(final List<AchievementModel> achievementModels) {
        if (mRunningGameModel == null) {
            return;
        }
        if (isGameRunning(mRunningGameModel.getObjectId())) {
            return;
        }
        if (achievementModels != null && achievementModels.size() > 0) {
            TimelineItem last = getLastItem();
            if (last instanceof TimelineLoadingItem) {
                removeItemAt(getItemSize() - 1);
            }
            showAchievementDialog(new ArrayList<>(achievementModels),0);
        } else {
            GameLauncher.getInstance().currentRunningGameDidRestore();
            if (isNeedDisplayLoading){
                sendLoadingCallback(2F);
                isNeedDisplayLoading = false;
            }else {
                continueFromLoadingComplete();
            }
            sendReloadAndScrollToBottomCallback();
        }
    }

    /**
     * Shows the achievement at index and, on click, the next one; after the last click the game is
     * restored and a loading item is queued. Without a configured UI callback, the same finish
     * runs right after the first achievement. A null entry stops the chain without restoring the
     * game.
     */
    private void showAchievementDialog(@NonNull final List<AchievementModel> achievementModels, final int index){
        AchievementModel model = achievementModels.get(index);
        if (model != null) {
            OnAchievementObtainUICallback obtainedCallback = TimelineConfig.getOnAchievementObtainUICallback();
            if (obtainedCallback == null) {
                GameLauncher.getInstance().currentRunningGameDidRestore();
                sendReloadAndScrollToBottomCallback();
                sendLoadingCallback(2F);
                isNeedDisplayLoading = false;
            } else {
                obtainedCallback.showAchievementObtainedUI(model, new ObtainedClickListener() {
                    @Override
                    public void onClick() {
                        if (index == achievementModels.size() - 1){
                            GameLauncher.getInstance().currentRunningGameDidRestore();
                            sendReloadAndScrollToBottomCallback();
                            sendLoadingCallback(2F);
                            isNeedDisplayLoading = false;
                        }else {
                            showAchievementDialog(achievementModels,index+1);
                        }
                    }
                });
            }
        }
    }

    public void onUserInputDidBeginEditing(EditText input) {

    }

    /**
     * Accepts text only when the last item is an input the user has not answered, and returns
     * false otherwise. Valid text is stored on the item and its action is interpreted;
     * isNeedDisplayLoading is set first, so the later onInputCompleted queues the loading item.
     * Invalid text leaves the item open and only reloads.
     */
    public boolean onUserInputDidEndEditing(EditText input) {
        if (!TimelineItemHelper.isInputItem(getLastItem())) {
            return false;
        }
        TimelineInputItem inputItem = (TimelineInputItem) getLastItem();
        if (inputItem.isUserDidInput()) {
            return false;
        }
        String inputText = "";
        inputText = input.getText().toString();

        boolean isTextValid = InputInterpreter.isUserInputValid(inputText);
        if (isTextValid) {
            isNeedDisplayLoading = true;
            inputItem.userDidInput(inputText);
            InputInterpreter.interpretInputAction(inputItem.getAction(), inputText);
        } else {
            sendReloadAndScrollToBottomCallback();
        }

        return isTextValid;
    }
 // -------------- Callback  ----------------

    public void registerForShouldReloadAndScrollToBottom(OnInterpretedListener onInterpretedListener) {
        mOnInterpretedListener = onInterpretedListener;
    }

    public void unregisterForShouldReloadAndScrollToBottom(OnInterpretedListener onInterpretedListener) {
        if (onInterpretedListener == mOnInterpretedListener) {
            mOnInterpretedListener = null;
        }
    }


    private void sendReloadAndScrollToBottomCallback() {
        setShouldReloadAndScrollToBottom(true);
    }

    private void sendGameOverCallback() {
        sendGameOverCallback("");
    }

    /**
     * Ends the story with an ending item that has no scene and carries the given text, or the
     * default game-over text. Nothing is added when no game is running.
     */
    private void sendGameOverCallback(String gameOverText) {
        GameDocumentManager gameDocumentManager = GameDocumentManager.getInstance();
        if (GameLauncher.getInstance().getRunningGameModel() != null) {                                               //make sure the game is running.
            String text = TextUtils.isEmpty(gameOverText) ? gameDocumentManager.getDefaultGameOverText() : gameOverText;
            addItem(TimelineEndingItem.get(null,GameDocumentManager.getInstance().getDefaultEndingTitle(),text,0));
            setShouldReloadAndScrollToBottom(true);
        }
    }

    /**
     * Reloads now and, after a delay of 1 passed to DispatcherHelper.runAfter, notifies the
     * configured finish listener if the same game is still running.
     */
    private void sendGameFinishCallback() {
        setShouldReloadAndScrollToBottom(true);
        DispatcherHelper.runAfter(new Runnable() {
            @Override
            public void run() {
                if (mRunningGameModel != null && isGameRunning(mRunningGameModel.getObjectId())) {
                    OnGameFinishedListener gameFinishedListener = TimelineConfig.getOnGameFinishedListener();
                    if (gameFinishedListener != null) {
                        gameFinishedListener.gameFinished();
                    }
                }
            }
        }, 1F);
    }

    /**
     * Queues a loading item after a short delay, unless the game stopped meanwhile or the list
     * already ends with a loading item, so repeated calls add at most one. The loading view's
     * completion is what drives continueFromLoadingComplete.
     */
    private void sendLoadingCallback(final float duration) {
        DispatcherHelper.runAfter(new Runnable() {
            @Override
            public void run() {
                if (isGameRunning(mRunningGameModel.getObjectId())
                        && !(getLastItem() instanceof TimelineLoadingItem)) {
                    TimelineLoadingItem item = TimelineLoadingItem.get(duration);
                    addItem(item);
                    sendReloadAndScrollToBottomCallback();
                }
            }
        }, 0.5f);
    }

    @NonNull
    private RolesRuntime getRolesRuntime() {
        RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
        if (rolesRuntime == null) {
            throw new IllegalStateException("RolesRuntime is null unexpectedly");
        }
        return rolesRuntime;
    }

    /**
     * Receives option taps. It holds the view model through a WeakReference, so a view that keeps
     * the listener does not keep the view model alive. It ignores taps after the game stops or
     * when the last item is no longer an options item.
     */
    private static class QAItemSelectedListener implements TimelineQAItemView.OnSelectListener {

        private String mRunningGameId;
        private WeakReference<TimelineGameViewModel> mGameViewModelWeakReference;

        public QAItemSelectedListener(String runningGameId, WeakReference<TimelineGameViewModel> gameViewModelWeakReference) {
            mRunningGameId = runningGameId;
            mGameViewModelWeakReference = gameViewModelWeakReference;
        }

        @Override
        public void onSelect(int index) {
            if (mGameViewModelWeakReference == null) return;

            TimelineGameViewModel gameViewModel = mGameViewModelWeakReference.get();
            if (gameViewModel == null || !isGameRunning(mRunningGameId)) {
                return;
            }
            TimelineItem last = gameViewModel.getLastItem();
            if (last == null || !TimelineItemHelper.isOptionsItem(last)) {
                return;
            }

            TimelineOptionsItem optionsItem = (TimelineOptionsItem) last;
            if (gameViewModel.mCurrentScene != null) {
                StatsManager.trackOptionSelectedEvent(gameViewModel.mCurrentScene.getObjectID(), index);
            }

            gameViewModel.isNeedDisplayLoading = true;
            // The selection is stored on the item before its events run, so a save or a resume in
            // between already sees the chosen answer and follows it.
            optionsItem.setSelectedOptionIndex(index);
            List<AnswerModel> a = optionsItem.getAllOptions();
            AnswerModel optionModel = a.get(index);

            //  load the current event model
            EventActionInterpreter.interpretEventModels(optionModel.getEvents());
            // Checked again after the events, so no loading item is queued when they left the game
            // not running.
            if (!isGameRunning(mRunningGameId)) {    // check the game running status
                return;
            }
            gameViewModel.sendReloadAndScrollToBottomCallback();
            gameViewModel.sendLoadingCallback(2F);
            gameViewModel.isNeedDisplayLoading = false;
        }
    }

    /**
     * Continues after a loading item finishes: it removes that item and acts on what is now last.
     * A dialog or ending item re-interprets the current scene, which emits the next scenario line.
     * A chosen option, an input or a monitor item moves to its next scene, the monitor by force.
     * Any other last item, or an empty list, does nothing.
     */
    private void continueFromLoadingComplete() {
        TimelineItem last = getLastItem();
        if (TimelineItemHelper.isLoadingItem(last)) {
            removeItemAt(getItemSize() - 1);
            last = getLastItem();
        }
        if (last != null) {
            if (TimelineItemHelper.isDialogItem(last)) {
                interpretScene(mCurrentScene);
            } else if (TimelineItemHelper.isOptionsItem(last)) {
                TimelineOptionsItem q = (TimelineOptionsItem) last;
                int index = q.getSelectedOptionIndex();
                if (0 <= index && index < q.getOptionSize()) {                                                      //index is validated.
                    AnswerModel option = q.getAllOptions().get(index);
                    String nextSceneID = option.getNextSceneID();
                    if (mScenesRuntime != null) {
                        setCurrentScene(mScenesRuntime.getSceneById(nextSceneID));
                    }
                }
            } else if (TimelineItemHelper.isInputItem(last)) {
                TimelineInputItem inputItem = (TimelineInputItem) last;
                setCurrentScene(mScenesRuntime.getSceneById(inputItem.getNextSceneID()));
            } else if (TimelineItemHelper.isEndingItem(last)) {
                interpretScene(mCurrentScene);
            } else if (TimelineItemHelper.isMonitorItem(last)) {
                TimelineMonitorItem monitorItem = (TimelineMonitorItem) last;
                setCurrentScene(mScenesRuntime.getSceneById(monitorItem.getNextSceneId()), true);
            }
        }
    }

    /**
     * Marks the last animating item complete and moves to its scenario's next scene. It does
     * nothing when the view model is gone, the game stopped or the last item is no longer an
     * animating item.
     */
    private static class AnimationCompleteListener implements TimelineAnimatingItemView.OnCompleteListener {

        private String mRunningGameId;
        private WeakReference<TimelineGameViewModel> mGameViewModelWeakReference;

        public AnimationCompleteListener(String runningGameId, WeakReference<TimelineGameViewModel> gameViewModelWeakReference) {
            mRunningGameId = runningGameId;
            mGameViewModelWeakReference = gameViewModelWeakReference;
        }

        @Override
        public void onComplete() {
            if (mGameViewModelWeakReference == null) {
                return;
            }
            TimelineGameViewModel viewModel = mGameViewModelWeakReference.get();
            if (viewModel == null) {
                return;
            }
            // check game terminated status
            if (!isGameRunning(mRunningGameId)) {
                return;
            }

            TimelineItem last = viewModel.getLastItem();
            if (last != null && TimelineItemHelper.isAnimatingItem(last)) {
                TimelineAnimatingItem animatingItem = (TimelineAnimatingItem) last;
                animatingItem.setAnimationCompleted(true);
                String nextSceneID = animatingItem.getScenario().getNextSceneID();
                ScenesRuntime scenesRuntime = viewModel.mScenesRuntime;
                if (scenesRuntime != null) {
                    viewModel.setCurrentScene(scenesRuntime.getSceneById(nextSceneID));
                }
            }
        }
    }

    /**
     * Resumes the story through continueFromLoadingComplete when a loading view finishes and the
     * same game is still running.
     */
    private static class LoadingCompleteListener implements TimelineLoadingItemView.OnCompleteListener {
        private String mRunningGameId;
        private WeakReference<TimelineGameViewModel> mGameViewModelWeakReference;

        public LoadingCompleteListener(String mRunningGameId, WeakReference<TimelineGameViewModel> mGameViewModelWeakReference) {
            this.mRunningGameId = mRunningGameId;
            this.mGameViewModelWeakReference = mGameViewModelWeakReference;
        }

        @Override
        public void onComplete() {
            if (mGameViewModelWeakReference==null){
                return;
            }
            TimelineGameViewModel viewModel = mGameViewModelWeakReference.get();
            if (viewModel  == null){
                return;
            }

            if (isGameRunning(mRunningGameId)){
                viewModel.continueFromLoadingComplete();
            }
        }
    }

    @NonNull
    private ScenesRuntime getScenesRuntime() {
        ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
        if (scenesRuntime == null) {
            throw new IllegalStateException("ScenesRuntime is null unexpectedly");
        }
        return scenesRuntime;
    }


    public List<TimelineItem> getAllItems() {
        return mAllItems;
    }

    public TimelineAnimatingViewModel getAnimatingViewModel() {
        return mAnimatingViewModel;
    }

    public TimelineEndingItemViewModel getEndingItemViewModel() {
        return mEndingItemViewModel;
    }

    public TimelineItemStyle getItemStyleForCurrentItem() {
        return mItemStyleForCurrentItem;
    }

    public TimelineItemStyle getItemStyleForLastItem() {
        return mItemStyleForLastItem;
    }

    public TimelineLoadingItemViewModel getLoadingItemViewModel() {
        return mLoadingItemViewModel;
    }

    public TimelineInputViewModel getInputViewModel() {
        return mInputViewModel;
    }

    public TimelineQAItemViewModel getQAItemViewModel() {
        return mQAItemViewModel;
    }

    public boolean isShouldReloadAndScrollToBottom() {
        return mShouldReloadAndScrollToBottom;
    }

    /**
     * Item changes notify through here, so the single listener hears about them at once.
     */
    private void setShouldReloadAndScrollToBottom(boolean shouldReloadAndScrollToBottom) {
        mShouldReloadAndScrollToBottom = shouldReloadAndScrollToBottom;
        if (mOnInterpretedListener != null) {
            mOnInterpretedListener.onInterpretedChanged(shouldReloadAndScrollToBottom);
        }
    }

    public TimelineSleepingItemViewModel getSleepingItemViewModel() {
        return mSleepingItemViewModel;
    }

    public TimelineTextItemViewModel getTextItemViewModel() {
        return mTextItemViewModel;
    }

    public int getItemSize() {
        return mAllItems != null ? mAllItems.size() : 0;
    }

    /**
     * Returns null for any out-of-range position, so getLastItem on an empty list yields null
     * rather than throwing.
     */
    public TimelineItem getItem(int position) {
        return position >= 0 && position < getItemSize() ? mAllItems.get(position) : null;
    }

    public TimelineItem getLastItem() {
        return getItem(getItemSize() - 1);
    }

    public TimelineItem getFirstItem() {
        return getItem(0);
    }

    public String getShareContent() {
        return mShareContent;
    }

    /**
     * Does nothing when the list was never created; otherwise it appends the item and asks the
     * view to reload and scroll.
     */
    private void addItem(TimelineItem item) {
        if (mAllItems != null) {
            mAllItems.add(item);
            setShouldReloadAndScrollToBottom(true);
        }
    }

    /**
     * Unlike removeItemAt, this does not notify the listener. Its one caller,
     * endInterpretEndingScenarioOfScene, is always followed by sendGameFinishCallback, which
     * reloads.
     */
    private void removeItem(TimelineItem item) {
        if (mAllItems != null) {
            mAllItems.remove(item);
        }
    }

    private void removeItemAt(int index) {
        if (index >= 0 && index < getItemSize()) {
            mAllItems.remove(index);
            setShouldReloadAndScrollToBottom(true);
        }
    }

    private void setCurrentScene(SceneModel currentScene) {
        setCurrentScene(currentScene, false);
    }

    /**
     * Interprets only when the scene object changes, unless forced, so calling it again with the
     * current scene does nothing. Wakeups and monitors force it to run a scene that may already be
     * current.
     */
    private void setCurrentScene(SceneModel currentScene, boolean forceInterpretScene) {
        if (mCurrentScene != currentScene || forceInterpretScene) {
            mCurrentScene = currentScene;
            interpretScene(mCurrentScene);
        }
    }

    /**
     * Receives the wake-up event from the event bus while registered between onStart and onStop.
     * Only a String payload, taken as the scene id, wakes the game.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(TimelineDidWakeUpEvent event) {
        if (event.getObject() instanceof String) {
            wakeupSleepingGame((String) event.getObject());
        }
    }

    /**
     * Implemented by the screen to reload the list; the flag passed is the new value of the reload
     * request.
     */
    public interface OnInterpretedListener {
        void onInterpretedChanged(boolean shouldReload);
    }
}
