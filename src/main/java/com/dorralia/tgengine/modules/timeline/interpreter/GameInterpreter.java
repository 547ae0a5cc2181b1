/*
 * Runs a timeline text game by pulling the running game model, scene runtime and achievement
 * runtime from the launcher singleton, restoring or starting a list of timeline items, and handing
 * each scene to a sub-interpreter chosen by which part the scene carries. The sub-interpreters
 * receive this instance and call back through its package-private methods to add or remove items,
 * move the current scene and fire the listener that asks the view to reload and scroll to the
 * bottom. Lifecycle callbacks start, pause, save and terminate the game. onPause writes an
 * auto-archive snapshot that the constructor reads back on the next launch when no snapshot is
 * named, unless a reset is requested. configViewAt builds the view model for one item and stores
 * it in a per-type field that the view then reads through the getters.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorralia.tgengine.manager.GameDocumentManager;
import com.dorralia.tgengine.modules.timeline.callback.OnGameFinishedListener;
import com.dorralia.tgengine.modules.timeline.config.TimelineConfig;
import com.dorralia.tgengine.modules.timeline.lifecycle.TimelineGameLifeCycle;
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
import com.dorralia.tgengine.modules.timeline.model.storage.TimelineItemStore;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineAnimatingViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineEndingItemViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineInputViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineLoadingItemViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineQAItemViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineSleepingItemViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineTextItemViewModel;
import com.dorralia.tgengine.util.DispatcherHelper;
import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.enumerator.GameState;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the hub between the page lifecycle, the item list the view reads by position, and the
 * per-type sub-interpreters.
 */
public class GameInterpreter implements TimelineGameLifeCycle {

    //region +inner interface
    public interface OnInterpretedListener {
        /**
         * Every call made from this class passes true.
         */
        void onInterpretedChanged(boolean shouldReloadAndScrollToBottom);
    }
    //endregion +inner interface

    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    /**
     * Set once in initRuntimeEnvironment from the launcher and not reassigned afterwards.
     */
    private GameModel mRunningGameModel;
    private ScenesRuntime mScenesRuntime;
    private AchievementRuntime mAchievementRuntime;

    private GameLauncher mGameLauncher;     // 游戏生命周期持有，通过此控制

    /**
     * Each sub-interpreter is built in initInterpreter with this instance as its host, after the
     * saved state has been restored.
     */
    private InputInterpreter mInputInterpreter;
    private LoadingInterpreter mLoadingInterpreter;
    private QuestionInterpreter mQuestionInterpreter;
    private ScenarioInterpreter mScenarioInterpreter;
    private ConditionInterpreter mConditionInterpreter;
    private MonitorInterpreter mMonitorInterpreter;
    private AnimationInterpreter mAnimationInterpreter;
    private SleepInterpreter mSleepInterpreter;
    private AchievementInterpreter mAchievementInterpreter;

    //region +ViewModels
    private TimelineTextItemViewModel mTextItemViewModel;
    /**
     * These view-model fields hold only the latest result of configViewAt for their item type, so
     * each getter returns the model for the most recently configured item of that type.
     */
    private TimelineInputViewModel mInputViewModel;
    private TimelineLoadingItemViewModel mLoadingItemViewModel;
    private TimelineQAItemViewModel mQAItemViewModel;
    private TimelineAnimatingViewModel mAnimatingViewModel;
    private TimelineSleepingItemViewModel mSleepingItemViewModel;
    private TimelineEndingItemViewModel mEndingItemViewModel;
    //endregion +ViewModels

    private SceneModel mCurrentScene;                   // 当前场景
    private String mShareContent;                       // 分享内容

    /**
     * After construction this is never null, because processGameStore replaces a missing restore
     * result with an empty list.
     */
    private List<TimelineItem> mAllItems;               // 当前所有的 TimelineItems

    /**
     * This class only stores the flag; it is read and written through the package methods used by
     * the sub-interpreters.
     */
    private boolean isNeedDisplayLoading;               // 标识是否需要显示Loading数据

    private OnInterpretedListener mOnInterpretedListener;       // 监听TimelineItem变化，如果有增删改，则回调

    /**
     * The order is required: processGameStore reads mRunningGameModel and mScenesRuntime, so the
     * runtime must be fetched first, and the interpreters are created last so they start from the
     * restored state.
     */
    public GameInterpreter(String snapshot, boolean isReset) {
        initRuntimeEnvironment();
        processGameStore(snapshot, isReset);
        initInterpreter();
    }

    private void initRuntimeEnvironment() {
        mGameLauncher = GameLauncher.getInstance();
        mRunningGameModel = mGameLauncher.getRunningGameModel();
        mScenesRuntime = mGameLauncher.getScenesRuntime();
        mAchievementRuntime = mGameLauncher.getAchievementRuntime();
    }

    /**
     * A reset deletes the auto-archive first, so an empty snapshot id then finds nothing and the
     * game starts from an empty list.
     */
    private void processGameStore(String snapshot, boolean isReset) {
        if(isReset) {
            deleteAutoArchiveToRestart();
        }

        mAllItems = restoreGameState(snapshot);  // 获取还原记录
        // If no stored items come back, any scene restored from the snapshot is dropped as well,
        // so play begins again from the first scene.
        if(null == mAllItems) {  // 如果不存在，则新建
            mAllItems = new ArrayList<>();
            mCurrentScene = null;
        }
    }

    /**
     * The achievement interpreter is registered with its runtime here and unregistered in
     * onDestroy.
     */
    private void initInterpreter() {
        mScenarioInterpreter = new ScenarioInterpreter(this, mScenesRuntime);
        mQuestionInterpreter = new QuestionInterpreter(this, mScenesRuntime, mRunningGameModel);
        mConditionInterpreter = new ConditionInterpreter(this, mScenesRuntime);
        mInputInterpreter = new InputInterpreter(this, mScenesRuntime);
        mMonitorInterpreter = new MonitorInterpreter(this, mScenesRuntime);
        mAnimationInterpreter = new AnimationInterpreter(this, mScenesRuntime, mRunningGameModel);
        mSleepInterpreter = new SleepInterpreter(this, mScenesRuntime, mRunningGameModel);
        mLoadingInterpreter = new LoadingInterpreter(this, mRunningGameModel);
        mAchievementInterpreter = new AchievementInterpreter(this, mAchievementRuntime, mRunningGameModel);
        mAchievementInterpreter.registerToAchievementRuntime();
    }

    /**
     * setter currentScene
     * @param currentScene  newValue
     */
    void setCurrentScene(SceneModel currentScene) {
        setCurrentScene(currentScene, false);
    }
    /**
     * Interprets only when the scene actually changes; quickRestore forces the same scene to be
     * interpreted again. A null scene that differs from the current one reaches interpretScene and
     * ends the game.
     */
    void setCurrentScene(SceneModel currentScene, boolean quickRestore) {
        if(this.mCurrentScene != currentScene || quickRestore) {
            this.mCurrentScene = currentScene;

            interpretScene(mCurrentScene);
        }
    }
    /**
     * getter currentScene
     * @return currentScene
     */
    SceneModel getCurrentScene() {
        return mCurrentScene;
    }

    public ScenesRuntime getScenesRuntime() {
        return mScenesRuntime;
    }

    //region +更新解释器
    public void interpretLastTimelineItem() {
        // Same restoration that onResume performs, without cancelling the sleep notification.
        interpretLastTimelineItem(getLastItem());
    }
    /**
     * Resumes the flow from the last item by picking the sub-interpreter that matches its type; an
     * empty list or a header item starts again at the first scene.
     */
    private void interpretLastTimelineItem(TimelineItem lastTimelineItem) {
        if(null == mRunningGameModel || null == mScenesRuntime) {
            return;
        }

        if(null == lastTimelineItem) {  // 第一条 或者 刚开始打开故事PageActivity
            setCurrentScene(mScenesRuntime.getFirstScene());
        } else if(TimelineItemHelper.isHeaderItem(lastTimelineItem)) {  // 故事头一条
            setCurrentScene(mScenesRuntime.getFirstScene());
        } else if(TimelineItemHelper.isDialogItem(lastTimelineItem)) {  // 对话TimelineItem
            TimelineDialogItem timelineDialogItem = (TimelineDialogItem) lastTimelineItem;
            mScenarioInterpreter.restoreWithDialog(timelineDialogItem);
        } else if(TimelineItemHelper.isInputItem(lastTimelineItem)) {   // Input
            mInputInterpreter.restoreFromInputItem((TimelineInputItem) lastTimelineItem);
        } else if(TimelineItemHelper.isOptionsItem(lastTimelineItem)) { // Option
            // With only one item the index is -1, so getItem returns null and the restore receives
            // a null precursor.
            TimelineItem precursorItem = getItem(getItemSize() - 2);    // 上一条TimelineItem

            TimelineOptionsItem optionsItem = (TimelineOptionsItem) lastTimelineItem;
            mQuestionInterpreter.restoreFromOptionsItem(precursorItem, optionsItem);
        } else if(TimelineItemHelper.isLoadingItem(lastTimelineItem)) { // Loading
            // Loading 时不恢复选项索引
            return;
        } else if(TimelineItemHelper.isAnimatingItem(lastTimelineItem)){ // animation
            mAnimationInterpreter.restore((TimelineAnimatingItem) lastTimelineItem);
        } else if(TimelineItemHelper.isSleepingItem(lastTimelineItem)) { // sleeping
            mSleepInterpreter.restore((TimelineSleepingItem) lastTimelineItem);
        } else if(TimelineItemHelper.isEndingItem(lastTimelineItem)) {
            mScenarioInterpreter.restoreWithEnding((TimelineEndingItem) lastTimelineItem);
        } else if(TimelineItemHelper.isMonitorItem(lastTimelineItem)) {
            mMonitorInterpreter.restore((TimelineMonitorItem) lastTimelineItem);
        }

        // Runs after every branch except the loading one, including when no type matched.
        mQuestionInterpreter.restoreOptionIndexs();
    }
    void restoreLoading() {
        // Guards against the loading interpreter not yet being created.
        if (null != mLoadingInterpreter) {
            mLoadingInterpreter.restore();
        }
    }

    /**
     * interpret scene, sends the game over callback if there is no scene or nothing to interpret
     */
    void interpretScene(SceneModel currentScene) {
        // When a scene has several parts, only the first non-null one in this order is
        // interpreted: scenario, question, condition, input, monitor. A scene with none of them
        // ends the game.
        if (currentScene == null) {
            sendGameOverCallback();
        } else if (null != currentScene.getScenario()) {
            interpretScenarioOfScene(currentScene);
        } else if(null != currentScene.getQuestion()) {
            interpretQuestionOfScene(currentScene);
        } else if(null != currentScene.getCondition()) {
            interpretConditionOfScene(currentScene);
        } else if(null != currentScene.getInput()) {
            interpretInputOfScene(currentScene);
        } else if(null != currentScene.getMonitor()) {
            interpretMonitorOfScene(currentScene);
        } else {
            sendGameOverCallback();
        }
    }

    private void interpretScenarioOfScene(SceneModel currentScene) {
        mScenarioInterpreter.interpretScenarioOfScene(currentScene);
    }
    private void interpretQuestionOfScene(SceneModel currentScene) {
        mQuestionInterpreter.interpretQuestionOfScene(currentScene);
    }
    private void interpretConditionOfScene(SceneModel currentScene) {
        mConditionInterpreter.interpretConditionOfScene(currentScene);
    }
    private void interpretInputOfScene(SceneModel currentScene) {
        mInputInterpreter.interpretInputOfScene(currentScene);
    }
    private void interpretMonitorOfScene(SceneModel currentScene) {
        mMonitorInterpreter.interpretMonitorOfScene(currentScene);
    }
    /**
     * Entry point for sub-interpreters that need a timed sleeping item; it only forwards the call.
     */
    void interpretSleepingScenarioOfScene(SceneModel currentScene, String timestamp, int sleepingHours) {
        mSleepInterpreter.interpretSleepingScenarioOfScene(currentScene, timestamp, sleepingHours);
    }
    /**
     * Entry point for sub-interpreters that need an animation item; it only forwards the call.
     */
    void interpretAnimatingScenarioOfScene(SceneModel currentScene, String xmlString, int duration) {
        mAnimationInterpreter.interpretAnimatingScenarioOfScene(currentScene, xmlString, duration);
    }
    void resetScenarioReader() {
        mScenarioInterpreter.resetScenarioReader();
    }

    void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }
    public String getShareContent() {
        return mShareContent;
    }

    /**
     * 发送Game Over的消息
     */
    void sendGameOverCallback() {
        // The empty text makes the overload fall back to the document manager's default game-over
        // text.
        sendGameOverCallback("");
    }
    /**
     * Appends an ending item with the default title. Nothing is added if no game is running. The
     * listener fires twice: once from addItem and once from the explicit call below.
     */
    private void sendGameOverCallback(String endingContent) {
        GameDocumentManager documentManager = GameDocumentManager.getInstance();

        GameModel gameModel = GameLauncher.getInstance().getRunningGameModel();
        if(null == gameModel) return;

        String gameOverContent;
        if(TextUtils.isEmpty(endingContent)) {
            gameOverContent = documentManager.getDefaultGameOverText();
        } else {
            gameOverContent = endingContent;
        }

        TimelineItem endingItem = TimelineEndingItem.get(null, GameDocumentManager.getInstance().getDefaultEndingTitle(),
                gameOverContent, 0);
        addItem(endingItem);
        setShouldReloadAndScrollToBottom(true);
    }
    void sendReloadAndScrollToBottomCallback() {
        setShouldReloadAndScrollToBottom(true);
    }
    private void setShouldReloadAndScrollToBottom(boolean shouldReloadAndScrollToBottom) {
        if(null != mOnInterpretedListener) {
            mOnInterpretedListener.onInterpretedChanged(shouldReloadAndScrollToBottom);
        }
    }

    /**
     * Asks the view to refresh at once, then defers the finished callback through
     * DispatcherHelper.runAfter. The deferred run rechecks that this game is still the running one
     * in the Running state, so a game stopped during the delay does not report finishing.
     */
    void sendGameFinishCallback() {
        setShouldReloadAndScrollToBottom(true);

        DispatcherHelper.runAfter(new Runnable() {
            @Override
            public void run() {
                if(null != mRunningGameModel && isGameRunning(mRunningGameModel.getObjectId())) {
                    OnGameFinishedListener onGameFinishedListener = TimelineConfig.getOnGameFinishedListener();
                    if(null != onGameFinishedListener) {
                        onGameFinishedListener.gameFinished();
                    }
                }
            }
        }, 1.0f);
    }
    //endregion +更新解释器

    //region +Controller

    @NonNull
    private RolesRuntime getRolesRuntime() {
        // Throws instead of returning null, so the restore and save paths can dereference the
        // result directly; the exception propagates out of the constructor or the save call.
        RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
        if(null == rolesRuntime) {
            throw new IllegalStateException("RolesRuntime is null unexpectedly");
        }
        return rolesRuntime;
    }

    /**
     * Returns true only when the launcher's running game has this id and its state is Running. A
     * different id, a missing game or any other state gives false.
     */
    boolean isGameRunning(String gameID) {
        GameModel currentGameModel = GameLauncher.getInstance().getRunningGameModel();
        GameState currentGameState = GameLauncher.getInstance().getRunningGameState();
        if(null != currentGameModel && currentGameModel.getObjectId().equals(gameID)) {
            if(currentGameState == GameState.Running) {
                return true;
            }
        }

        return false;
    }

    boolean isNeedDisplayLoading() {
        return isNeedDisplayLoading;
    }
    void setNeedDisplayLoading(boolean needDisplayLoading) {
        isNeedDisplayLoading = needDisplayLoading;
    }
    void sendLoadingCallback(float loadingFloat) {
        // Forwards the progress value unchanged to the loading interpreter.
        mLoadingInterpreter.sendLoading(loadingFloat);
    }

    /**
     * Removes a trailing loading item, which also notifies the listener, and then resumes based on
     * the new last item. Dialog and ending items re-interpret the current scene. Option and input
     * items advance through their interpreter's next. A monitor item jumps to its next scene with
     * forced interpretation, so even the same scene runs again. An empty list or any other item
     * type does nothing.
     */
    void continueWhenLoadingComplete() {
        TimelineItem lastItem = getLastItem();

        // 仅移除 Loading Item
        if(TimelineItemHelper.isLoadingItem(lastItem)) {
            removeItemAt(getItemSize() -1);
            lastItem = getLastItem();
        }

        if(null != lastItem) {
            if(TimelineItemHelper.isDialogItem(lastItem)) {
                interpretScene(mCurrentScene);
            } else if (TimelineItemHelper.isOptionsItem(lastItem)) {  // 选项记录
                TimelineOptionsItem optionsItem = (TimelineOptionsItem) lastItem;
                mQuestionInterpreter.next(optionsItem);
            } else if (TimelineItemHelper.isInputItem(lastItem)) {
                TimelineInputItem inputItem = (TimelineInputItem) lastItem;
                mInputInterpreter.next(inputItem);
            } else if(TimelineItemHelper.isEndingItem(lastItem)) {
                interpretScene(mCurrentScene);
            } else if(TimelineItemHelper.isMonitorItem(lastItem)) {
                TimelineMonitorItem monitorItem = (TimelineMonitorItem) lastItem;
                SceneModel sceneModel = mScenesRuntime.getSceneById(monitorItem.getNextSceneId());
                setCurrentScene(sceneModel, true);
            }
        }
    }

    List<TimelineItem> getAllItems() {
        return mAllItems;
    }

    /**
     * Every successful add notifies the listener with a request to reload and scroll.
     */
    void addItem(TimelineItem itemAdd){
        if(null != mAllItems) {
            mAllItems.add(itemAdd);
            setShouldReloadAndScrollToBottom(true);
        }
    }

    /**
     * Out-of-range positions return null instead of throwing; for example, getItem(-1) on an empty
     * list gives null, which getLastItem relies on.
     */
    public TimelineItem getItem(int position) {
        if(position >= 0 && position < getItemSize()) {
            return mAllItems.get(position);
        } else {
            return null;
        }
    }

    TimelineItem getLastItem() {
        return getItem(getItemSize() - 1);
    }

    public int getItemSize() {
        return null != mAllItems ? mAllItems.size() : 0;
    }

    /**
     * Removes the first element equal to the argument. Unlike removeItemAt, it does not call the
     * listener.
     */
    void removeItem(TimelineItem itemRemove){
        if(null != mAllItems) {
            mAllItems.remove(itemRemove);
        }
    }

    void removeItemAt(int position) {
        if(position >= 0 && position < getItemSize()) {
            mAllItems.remove(position);
            setShouldReloadAndScrollToBottom(true);
        }
    }
    //endregion +Controller

    //region +存取游戏
    /**
     * 重启游戏，删除自动存档的记录
     */
    private void deleteAutoArchiveToRestart() {
        // Looks up the auto-archive snapshot by game id, deletes its stored items by the
        // snapshot's external link, then deletes the snapshot record. Nothing happens when no
        // auto-archive exists.
        TimelineGameSnapshotModel timelineGameSnapshot = GameSnapshotManager.getTimelineAutoArchiveGameSnapshot(mRunningGameModel.getObjectId());

        if(null != timelineGameSnapshot) {
            TimelineItemStore.deleteTimelineItems(timelineGameSnapshot.getExternalLink(), mRunningGameModel.getObjectId());
            GameSnapshotManager.deleteTimelineAutoArchiveGameSnapshot(mRunningGameModel.getObjectId());
        }
    }

    /**
     * 读取快照，未给定时使用以game id开头的自动存档
     * @param snapshotId tag
     * @return result
     */
    private List<TimelineItem> restoreGameState(String snapshotId) {
        // An empty id falls back to "<objectId>_auto_archive", the same name
        // automaticSaveGameState writes.
        if(TextUtils.isEmpty(snapshotId)) {
            snapshotId = String.format("%s_auto_archive", mRunningGameModel.getObjectId());
        }

        List<TimelineItem> timelineItems = null;
        TimelineGameSnapshotModel timelineGameSnapshot = GameSnapshotManager.getTimelineGameSnapshotBySnapshotName(mRunningGameModel.getObjectId(), snapshotId);
        if(null != timelineGameSnapshot) {
            RolesRuntime rolesRuntime = getRolesRuntime();

            // 还原角色
            List<RoleModel> allRoles = timelineGameSnapshot.getAllRoles();
            if(null != allRoles) {
                // Copies saved role data onto roles that already exist in the runtime, matched by
                // id; saved roles with no runtime counterpart are skipped.
                for (RoleModel role : allRoles) {
                    RoleModel roleToUpdate = rolesRuntime.getRoleById(role.getObjectID());
                    if(null != roleToUpdate) {
                        roleToUpdate.update(role);
                    }
                }
            }
            if(null != timelineGameSnapshot.getMainRole()) {
                // Whatever getRoleById returns for the saved main role's id is passed straight to
                // selectMainRole.
                rolesRuntime.selectMainRole(rolesRuntime.getRoleById(timelineGameSnapshot.getMainRole().getObjectID()));
            }

            SceneModel sceneHolding = mScenesRuntime.getSceneById(timelineGameSnapshot.getHoldingSceneID());
            // The current scene is replaced only when the saved holding scene id still resolves to
            // a scene.
            if(null != sceneHolding) {
                mCurrentScene = sceneHolding;
            }

            // Items are read under the snapshot name, matching saveGameState, which stores them
            // under that name. Returns null when no snapshot record exists.
            timelineItems = TimelineItemStore.getTimelineItems(snapshotId, mRunningGameModel.getObjectId());
        }
        return timelineItems;
    }
    public boolean saveGameState() {
        return saveGameState(null);
    }
    /**
     * Saves the items first and writes the snapshot record only if that succeeds, so a failed item
     * save leaves no record behind. The return value reflects only the item save. Without a
     * current scene nothing is written and false is returned.
     */
    public boolean saveGameState(String givenSnapshotName) {
        // 没有当前场景时不存档
        if(null == mCurrentScene) {
            return false;
        }

        String snapshotName;
        if(TextUtils.isEmpty(givenSnapshotName)) {
            snapshotName = sSimpleDateFormat.format(new Date());
        } else {
            snapshotName = givenSnapshotName;
        }

        // 开始存 TimelineItems
        boolean isSaved = TimelineItemStore.saveTimelineItems(mAllItems, snapshotName, mRunningGameModel.getObjectId());

        RolesRuntime rolesRuntime = getRolesRuntime();

        // 开始存 TimelineSnapshot
        if(isSaved) {
            GameSnapshotManager.saveTimeline(snapshotName, mRunningGameModel, rolesRuntime.getAllRunningRoleModels(), rolesRuntime.getMainRole(), mCurrentScene.getObjectID(), snapshotName);
        }

        return isSaved;
    }

    /**
     * 覆盖已有快照
     * @param givenSnapshotID 给定的snapshotID
     * @param givenSnapshotName  给定的名字
     * @return result
     */
    public boolean updateGameState(String givenSnapshotID, String givenSnapshotName) {
        // 未给定快照名字/ID 或没有当前场景时不存档
        if(TextUtils.isEmpty(givenSnapshotID) || TextUtils.isEmpty(givenSnapshotName) || null == mCurrentScene) {
            return false;
        }

        // An unknown id returns false before anything is written.
        TimelineGameSnapshotModel timelineGameSnapshot = GameSnapshotManager.getTimelineGameSnapshotBySnapshotId(mRunningGameModel.getObjectId(), givenSnapshotID);
        if(null == timelineGameSnapshot) {
            return false;
        }

        // Step1 先以新名字保存当前的 TimelineItems
        boolean isSaved = TimelineItemStore.saveTimelineItems(mAllItems, givenSnapshotName, mRunningGameModel.getObjectId());

        if(isSaved) {
            // Step 2 clear the older
            if(!TextUtils.equals(givenSnapshotName, timelineGameSnapshot.getExternalLink())) {
                TimelineItemStore.deleteTimelineItems(timelineGameSnapshot.getExternalLink(), mRunningGameModel.getObjectId());
            }

            // Step 3 then we update data and overwrite

            RolesRuntime rolesRuntime = getRolesRuntime();

            GameSnapshotManager.updateTimeline(timelineGameSnapshot.getObjectID(), givenSnapshotName, mRunningGameModel,
                    rolesRuntime.getAllRunningRoleModels(), rolesRuntime.getMainRole(),
                    mCurrentScene.getObjectID(), givenSnapshotName);
        }

        return isSaved;
    }
    /**
     * 自动记录游戏内容
     */
    private void automaticSaveGameState() {
        // Uses the same name that restoreGameState falls back to. saveGameState returns without
        // saving while there is no current scene.
        String shotName = String.format("%s_auto_archive", mRunningGameModel.getObjectId());
        saveGameState(shotName);
    }
    //endregion +存取游戏

    //region +GameLifecycle接口实现
    @Override
    public void onStart() {
        // Starts the launcher's running game before the sleep interpreter subscribes to events;
        // onStop unsubscribes and then pauses, in reverse order.
        mGameLauncher.runCurrentRunningGame();      // 开始游戏

        mSleepInterpreter.registerToEvenBus();
    }

    @Override
    public void onResume() {
        // Clears any pending sleep notification, then rebuilds the flow from the last item.
        mSleepInterpreter.cancelNotification();
        interpretLastTimelineItem(getLastItem());
    }

    @Override
    public void onPause() {
        // Every pause overwrites the auto-archive that the next launch restores by default.
        automaticSaveGameState();
    }

    @Override
    public void onStop() {
        mSleepInterpreter.unregisterFromEventBus();
        mGameLauncher.pauseCurrentRunningGame();// 暂停游戏
    }

    @Override
    public void onDestroy() {
        // Fully qualified because this package has its own InputInterpreter with the same simple
        // name; this removes the static listener registered on the vendor class.
        com.dorralia.tgengine.vendor.interpreter.InputInterpreter.unSetInputListener(mInputInterpreter);

        mAchievementInterpreter.unregisterFromAchievementRuntime();

        mGameLauncher.terminateCurrentRunningGame();// 终止游戏
    }
    //endregion +GameLifecycle接口实现

    /**
     * 配置指定位置item的ViewModel
     */
    @Override
    public void configViewAt(int position) {
        // A null or out-of-range item leaves every view model unchanged, and so do item types not
        // matched below, such as header and monitor items. Ending items are handled by the
        // scenario interpreter.
        TimelineItem item = getItem(position);

        if(null == item) {
            return;
        }

        if(TimelineItemHelper.isDialogItem(item)) {  // text item
            TimelineDialogItem dialogItem = (TimelineDialogItem) item;
            mTextItemViewModel = mScenarioInterpreter.getViewModel(dialogItem);
        } else if(TimelineItemHelper.isInputItem(item)) {  // input item
            TimelineInputItem inputItem = (TimelineInputItem) item;
            mInputViewModel= mInputInterpreter.getViewModel(inputItem);
        } else if(TimelineItemHelper.isOptionsItem(item)) {  // question item
            TimelineOptionsItem qaItem = (TimelineOptionsItem) item;
            mQAItemViewModel = mQuestionInterpreter.getViewModel(qaItem);
        } else if(TimelineItemHelper.isLoadingItem(item)) {  // loading item
            TimelineLoadingItem loadingItem = (TimelineLoadingItem) item;
            mLoadingItemViewModel = mLoadingInterpreter.getViewModel(loadingItem);
        } else if(TimelineItemHelper.isAnimatingItem(item)){    // animating
            TimelineAnimatingItem animatingItem = (TimelineAnimatingItem) item;
            mAnimatingViewModel = mAnimationInterpreter.getViewModel(animatingItem);
        } else if(TimelineItemHelper.isSleepingItem(item)) {
            TimelineSleepingItem sleepingItem = (TimelineSleepingItem) item;
            mSleepingItemViewModel = mSleepInterpreter.getViewModel(sleepingItem);
        } else if(TimelineItemHelper.isEndingItem(item)) {
            TimelineEndingItem endingItem = (TimelineEndingItem) item;
            mEndingItemViewModel = mScenarioInterpreter.getViewModel(endingItem);
        }
    }

    /**
     * Holds a single listener, so a new registration replaces the previous one.
     */
    public void registerForShouldReloadAndScrollToBottom(OnInterpretedListener interpretedListener) {
        mOnInterpretedListener = interpretedListener;
    }

    public void unregisterForShouldReloadAndScrollToBottom(OnInterpretedListener interpretedListener) {
        // Clears the field only when the same instance is passed, so a stale caller cannot remove
        // a newer listener.
        if(interpretedListener == mOnInterpretedListener) {
            mOnInterpretedListener = null;
        }
    }

    public void onUserInputDidBeginEditing(EditText editTextView) {

    }

    /**
     * Acts only when the last item is an input item and passes the text on as a string. Returns
     * the interpreter's result, or false when the last item is not an input.
     */
    public boolean onUserInputDidEndEditing(EditText editTextView) {
        boolean isSuccess = false;
        if(TimelineItemHelper.isInputItem(getLastItem())) {
            TimelineInputItem inputItem = (TimelineInputItem) getLastItem();
            Editable userText = editTextView.getText();
            isSuccess = mInputInterpreter.processInput(inputItem, userText.toString());
        }

        return isSuccess;
    }

    public void adjustPagePosition(int position) {
        mQuestionInterpreter.adjustPagePosition(position);
    }
    public int getPreviousPosition() {
        // If the first value equals the newest item's index, the value of a second call is used
        // instead; for example, with 10 items a first result of 9 triggers the second call.
        int previousPosition = mQuestionInterpreter.getPreviousIndex();
        if(previousPosition == getItemSize() - 1) {
            previousPosition = mQuestionInterpreter.getPreviousIndex();
        }

        return previousPosition;
    }
    public int getNewestPosition() {
        // The call is made only for its effect on the question interpreter; its result is
        // discarded. The returned value is the last index, for example 9 for 10 items, or -1 for
        // an empty list.
        mQuestionInterpreter.getNewestIndex();
        return getItemSize() - 1;
    }

    /**
     * Each getter returns the model set by the latest configViewAt for that type, or null if no
     * item of that type has been configured yet.
     */
    public TimelineEndingItemViewModel getEndingItemViewModel() {
        return mEndingItemViewModel;
    }

    public TimelineSleepingItemViewModel getSleepingItemViewModel() {
        return mSleepingItemViewModel;
    }

    public TimelineAnimatingViewModel getAnimatingViewModel() {
        return mAnimatingViewModel;
    }

    public TimelineInputViewModel getInputViewModel() {
        return mInputViewModel;
    }

    public TimelineLoadingItemViewModel getLoadingItemViewModel() {
        return mLoadingItemViewModel;
    }

    public TimelineQAItemViewModel getQAItemViewModel() {
        return mQAItemViewModel;
    }

    public TimelineTextItemViewModel getTextItemViewModel() {
        return mTextItemViewModel;
    }

}
