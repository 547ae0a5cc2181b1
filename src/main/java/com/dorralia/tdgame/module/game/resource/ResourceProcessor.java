/*
 * Follows one game's resource package from download through unpacking to launch, and keeps a
 * ResourceHolder told of the resulting GameState. The constructor loads the game's download
 * record; onResume subscribes to download state callbacks and derives the state, and
 * downloadOrPlay acts on it by launching, starting, resuming or pausing. When the tracked download
 * is finished and its file still exists, a single-thread scheduled executor unpacks it as a full
 * package or a patch, while a main-looper handler shows progress and then recomputes the state.
 * onCreate must run before onResume, because onResume can already schedule unpacking on the
 * executor that onCreate creates.
 */
package com.dorralia.tdgame.module.game.resource;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.golshadi.majid.report.ReportStructure;
import com.dorralia.tdgame.activity.GameActivity;
import com.dorralia.tdgame.comm.util.Digest;
import com.dorralia.tdgame.comm.util.FileUtil;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.PatchUtils;
import com.dorralia.tdgame.db.data.GameHistory;
import com.dorralia.tdgame.db.data.UpdateHistory;
import com.dorralia.tdgame.download.DownloadHelper;
import com.dorralia.tdgame.download.DownloadStatus;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.TDDownloadManager;
import com.dorralia.tdgame.download.TDDownloadStateManager;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.download.data.DownloadStateData;
import com.dorralia.tdgame.manager.CacheManager;
import com.dorralia.tdgame.manager.GameHistoryManager;
import com.dorralia.tdgame.manager.GameManager;
import com.dorralia.tdgame.manager.UpdateManager;
import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ResourceProcessor implements TDDownloadStateManager.OnDownloadStateChangeListener {

    /**
     * updateResourceState yields only DOWNLOADING, CAN_PLAY, NEED_RESUME_DOWNLOAD or
     * NEED_DOWNLOAD; downloadOrPlay treats NEED_UPDATE like CAN_PLAY and ignores QUERY_UPDATE.
     */
    public enum GameState {
        NEED_DOWNLOAD,
        NEED_RESUME_DOWNLOAD,
        NEED_UPDATE,
        CAN_PLAY,
        DOWNLOADING, QUERY_UPDATE
    }

    private Context mContext;
    private ResourceHolder mResourceHolder;
    private String mGameId;
    private GameModel mGameModel;

    /**
     * The download record being followed; null means none, and download callbacks are acted on
     * only for its token.
     */
    private DownloadStateData mDownloadStatus;
    /**
     * Last state pushed to the holder; downloadOrPlay switches on it, so a state must be computed
     * first, as onResume does.
     */
    private GameState mGameState;
    private UnzipHandler mUnzipHandler;
    private ScheduledExecutorService mExecutorService;
    /**
     * Pending or running unzip job, checked so that two unzips never overlap.
     */
    private Future<?> mTaskFuture;

    /**
     * Bound to the main looper so the holder's UI calls run on the main thread even when the unzip
     * worker sends the messages; messages are dropped once the weakly held holder is gone.
     */
    private class UnzipHandler extends Handler {

        static final int SHOW_PROGRESS_DIALOG = 2000;
        static final int DISMISS_PROGRESS_DIALOG = 2001;
        static final int UPDATE_STATE = 2002;
        private WeakReference<ResourceHolder> mResourceHolderWeakReference;

        UnzipHandler(ResourceHolder resourceHolder) {
            super(Looper.getMainLooper());
            mResourceHolderWeakReference = new WeakReference<>(resourceHolder);
        }

        @Override
        public void handleMessage(Message msg) {
            ResourceHolder resourceHolder = mResourceHolderWeakReference.get();
            if (resourceHolder != null) {
                switch (msg.what) {
                    case SHOW_PROGRESS_DIALOG:
                        resourceHolder.showUnzippingResource();
                        break;
                    case DISMISS_PROGRESS_DIALOG:
                        resourceHolder.showUnzipResourceCompleted();
                        // Unpacking changes files and game history, so the state is derived again
                        // after the dialog closes.
                        updateResourceState();
                        break;
                    case UPDATE_STATE:
                        updateResourceState();
                        break;
                }
            }
        }
    }

    public ResourceProcessor(@NonNull Context context,
                             @NonNull ResourceHolder resourceHolder,
                             @NonNull GameModel gameModel) {
        mContext = context;
        mResourceHolder = resourceHolder;

        mGameId = gameModel.getObjectId();
        mGameModel = gameModel;

        mUnzipHandler = new UnzipHandler(mResourceHolder);

        // May be null when the game has no download record yet.
        mDownloadStatus = TDDownloadStateManager.getInstance(mContext).
                getStateByName(mGameModel.getObjectId(), TDDownloadStateManager.SortOrder.DESCENDING);
    }

    public void onCreate() {
        mExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public void onResume() {
        // Changes made while paused were not heard, so the state is reconciled right after
        // subscribing; a finished record can start unpacking here.
        TDDownloadStateManager.getInstance(mContext).addOnDownloadStateListener(this);
        if (mDownloadStatus != null) {
            onResourceStateChange(mDownloadStatus);
        } else {
            updateResourceState();
        }
    }

    public void onPause() {
        // No callbacks arrive while paused, though an unzip already running keeps going.
        TDDownloadStateManager.getInstance(mContext).removeOnDownloadStateListener(this);
    }

    public void onDestroy() {
        // Interrupts a running unzip job.
        mExecutorService.shutdownNow();
    }

    //region 资源状态相关

    private void setGameState(GameState state, double progress) {
        mGameState = state;
        mResourceHolder.updateResourceState(mGameState, progress);
    }

    /**
     * True only when a download record exists and its data has a nonzero last visited time, which
     * downloadOrPlay sets on launch; a record whose time is still 0 gives false.
     */
    public boolean isShouldDoLike() {
        boolean shouldDoLike = mDownloadStatus != null;
        if (mDownloadStatus != null) {
            DownloadData downloadData =
                    TDDownloadDataManager.getInstance(mContext)
                            .getDownloadDataByToken(mDownloadStatus.getToken());
            shouldDoLike = downloadData != null && downloadData.getLastVisitedTime() != 0;
        }
        return shouldDoLike;
    }

    public void updateResource(GameResUpdateData data) {
        if (data != null) {
            DownloadStateData stateData = DownloadHelper.addTaskAndDownloadGame(mContext, data.getUrl(), true, mGameModel);
            // null when Wi-Fi-only holds the download back: the played copy and its record stay
            if (stateData != null) {
                mDownloadStatus = stateData;
                // 存储update历史
                UpdateManager.getInstance(mContext).addUpdateItem(mDownloadStatus.getToken(), mGameModel.getObjectId(), ModelsParser.toJson(data));
            }
        }
    }

    public void updateResourceState() {
        // a completed download whose game files are gone is discarded
        if (mDownloadStatus != null) {
            if (mDownloadStatus.getState() == DownloadStatus.FINISHED) {
                if (!GameManager.isGameExisted(mGameModel.getObjectId())) {
                    TDDownloadManager.getInstance(mContext).delete(mDownloadStatus.getToken(), true);
                    mDownloadStatus = null;
                }
            }
        }
        // START or DOWNLOADING maps to DOWNLOADING, FINISHED to CAN_PLAY, and any other status to
        // NEED_RESUME_DOWNLOAD, each carrying the record's percent.
        if (mDownloadStatus != null) {
            switch (mDownloadStatus.getState()) {
                case DownloadStatus.START:
                case DownloadStatus.DOWNLOADING:
                    setGameState(GameState.DOWNLOADING, mDownloadStatus.getPercent());
                    break;
                case DownloadStatus.FINISHED:
                    setGameState(GameState.CAN_PLAY, mDownloadStatus.getPercent());
                    break;
                default:
                    setGameState(GameState.NEED_RESUME_DOWNLOAD, mDownloadStatus.getPercent());
                    break;
            }
        } else if (GameManager.isGameExisted(mGameModel.getObjectId())) {
            if (getHistory() == null) {
                GameManager.deleteGameFile(mGameModel.getObjectId());
                setGameState(GameState.NEED_DOWNLOAD, 0);
            } else {
                setGameState(GameState.CAN_PLAY, 1);
            }
        } else {
            setGameState(GameState.NEED_DOWNLOAD, 0);
        }
    }
    //endregion

    //region 下载相关

    public void downloadOrPlay() {
        switch (mGameState) {
            case CAN_PLAY:
            case NEED_UPDATE:
                // Launches only if the files exist; otherwise the click does nothing.
                if (GameManager.isGameExisted(mGameId)) {
                    if (mDownloadStatus != null) {
                        // This visited time is what isShouldDoLike reads.
                        TDDownloadDataManager.getInstance(mContext)
                                .updateDownloadDataVisitedTime(mDownloadStatus.getToken());
                    }
                    GameLauncher.getInstance()
                            .launchGameByGameModel(mGameModel);
                    GameThemeManager.getInstance().setTestThemeEnable(false);
                    Intent intent = new Intent(mContext, GameActivity.class);
                    intent.putExtra("arg_game_id", mGameModel.getObjectId());
                    mContext.startActivity(intent);
                    StatsManager.onGameDetailPlayClick(mContext, mGameModel.getObjectId(), mGameModel.getName());
                }
                break;
            case NEED_DOWNLOAD:
                // The new record replaces the tracked one, so callbacks for its token are followed
                // from now on.
                mDownloadStatus =
                        DownloadHelper.addTaskAndDownloadGame(mContext, mGameModel.getResourceDownloadURLString(), false, mGameModel);
                StatsManager.onGameDetailDownloadClick(mContext, mGameModel.getObjectId(), mGameModel.getName());

                break;
            case NEED_RESUME_DOWNLOAD:
                // NEED_RESUME_DOWNLOAD and DOWNLOADING are only set while mDownloadStatus is
                // non-null, so its token is available here.
                TDDownloadManager.getInstance(mContext).startDownload(mDownloadStatus.getToken());
                break;
            case DOWNLOADING:
                TDDownloadManager.getInstance(mContext).pauseDownload(mDownloadStatus.getToken());
                break;
        }
    }
    //endregion

    //region 处理下载完成后的解压

    public void onResourceStateChange(DownloadStateData downloadStateData) {
        // A finished download whose file exists is unpacked in the background; every other case
        // only recomputes the state, posted through the handler so it runs on the main thread.
        if (downloadStateData != null
                && downloadStateData.getState() == DownloadStatus.FINISHED) {
            ReportStructure reportStructure = TDDownloadManager.getInstance(mContext)
                    .singleDownloadStatus(downloadStateData.getToken());
            File file = new File(reportStructure.getSaveAddress());
            // UnzipTask deletes the package after unpacking, so a finished record seen again, for
            // example on the next resume, finds no file and is not unpacked twice.
            if (file.exists()) {
                processDownloadedResource(downloadStateData.getToken());
            } else {
                mUnzipHandler.sendEmptyMessage(UnzipHandler.UPDATE_STATE);
            }
        } else {
            mUnzipHandler.sendEmptyMessage(UnzipHandler.UPDATE_STATE);
        }
    }

    private void processDownloadedResource(int token) {
        // A request that arrives while an unzip is running is dropped, not queued.
        if (mTaskFuture == null || mTaskFuture.isDone()) {
            mTaskFuture = mExecutorService.schedule(new UnzipTask(token), 0, TimeUnit.SECONDS);
        }
    }

    private class UnzipTask implements Runnable {

        private int token;

        public UnzipTask(int token) {
            this.token = token;
        }

        @Override
        public void run() {
            ReportStructure reportStructure = TDDownloadManager.getInstance(mContext)
                    .singleDownloadStatus(token);
            if (reportStructure != null) {
                // The dialog is shown before work starts; the closing message is sent once the
                // work is done and also triggers a state update.
                mUnzipHandler.sendEmptyMessage(UnzipHandler.SHOW_PROGRESS_DIALOG);

                File packageFile = new File(reportStructure.getSaveAddress());

                // The answer comes from the update history that updateResource stored for this
                // token.
                boolean isUpdate = UpdateManager.getInstance(mContext).isUpdate(token, mGameId);
                if (isUpdate) {
                    processUpdate(packageFile);
                } else {
                    unzipFileToGameScriptDir(packageFile);
                    packageFile.delete();
                }

                mUnzipHandler.sendEmptyMessage(UnzipHandler.DISMISS_PROGRESS_DIALOG);
            }
        }

        /**
         * Every early return leaves the installed files and the cached base package untouched.
         */
        private void processUpdate(File packageFile) {
            LogUtils.d("GamePatch", "Start to process update>>>>>>>>>>>>>>>>>>>>>>");
            UpdateHistory updateItem =
                    UpdateManager.getInstance(mContext).getUpdateItem(token, mGameId);
            if (updateItem == null) {
                LogUtils.w("GamePatch", "no history of update!");
                LogUtils.d("GamePatch", "<<<<<<<<<<<<<<<<<<<<<<Finish processing update");
                return;
            }
            String updateDataJson = updateItem.getUpdateInfoJson();
            if (TextUtils.isEmpty(updateDataJson)) {
                LogUtils.w("GamePatch", "no updateData!");
                LogUtils.d("GamePatch", "<<<<<<<<<<<<<<<<<<<<<<Finish processing update");
                return;
            }
            GameResUpdateData updateData = ModelsParser.fromJson(updateDataJson,
                    GameResUpdateData.class);
            // A patch is applied to the cached full package of the installed version to rebuild
            // the new version's package in the cache.
            if (updateData.isPatch()) {
                LogUtils.d("GamePatch", "Incremental Update");
                GameHistory gameHistory = getHistory();
                if (gameHistory == null) {
                    // Without a history entry there is no base version to patch, so the patch is
                    // thrown away.
                    packageFile.delete();
                    LogUtils.w("GamePatch", "no history of game version!");
                    LogUtils.d("GamePatch", "<<<<<<<<<<<<<<<<<<<<<<Finish processing update");
                    return;
                }
                File basePackageFile = CacheManager.getGamePackageFile(mContext,
                        mGameId, gameHistory.getResourceVersionCode());
                File newPackageFile = CacheManager.getGamePackageFile(mContext,
                        mGameId, updateData.getVersion());
                LogUtils.d("GamePatch", "patching files");
                PatchUtils.patch(basePackageFile.getAbsolutePath(),
                        newPackageFile.getAbsolutePath(),
                        packageFile.getAbsolutePath());
                // The patch file is no longer needed once applied, whether or not the result
                // checks out.
                packageFile.delete();
                String filesMd5 = Digest.getMd5ByFile(newPackageFile);
                LogUtils.d("GamePatch",
                        String.format("MD5: %s <----> %s", filesMd5, updateData.getMd5()));
                // On an MD5 mismatch the rebuilt package is discarded and the old install and its
                // cached package stay.
                if (!filesMd5.equalsIgnoreCase(updateData.getMd5())) {
                    newPackageFile.delete();
                    LogUtils.w("GamePatch", "MD5 not matching!");
                    LogUtils.d("GamePatch", "<<<<<<<<<<<<<<<<<<<<<<Finish processing update");
                    return;
                }
                // The old base is removed only after the new package has passed the check.
                CacheManager.deleteGamePackage(mContext, mGameId, gameHistory.getResourceVersionCode());
                // Set before unpacking, because unzipFileToGameScriptDir caches the package and
                // writes history under the holder's version.
                mResourceHolder.setResourceVersion(updateData.getVersion());
                // The rebuilt package is kept, since it sits at the cache path from which a later
                // patch for this version starts.
                unzipFileToGameScriptDir(newPackageFile);
            } else {
                mResourceHolder.setResourceVersion(updateData.getVersion());
                unzipFileToGameScriptDir(packageFile);
                packageFile.delete();
            }
            LogUtils.d("GamePatch", "<<<<<<<<<<<<<<<<<<<<<<Finish processing update");
        }

        /**
         * The old copy under the script directory's game-id folder is removed first, so files
         * dropped from the new package do not linger.
         */
        private void unzipFileToGameScriptDir(File packageFile) {
            File gameScriptDir = new File(Environment.getExternalStorageDirectory(),
                    GameManager.getRelativeGameScriptPathInExternalStorage());
            try {
                FileUtil.deleteDir(new File(Environment.getExternalStorageDirectory(),
                        GameManager.getRelativeGameScriptPathInExternalStorage() + "/" + mGameId));
                FileUtil.unzip(packageFile, gameScriptDir);
                // Caches the package for later patches unless that version is already cached, as
                // it is after a patch.
                if (!CacheManager.isGamePackageExist(mContext, mGameId, mResourceHolder.getResourceVersion())) {
                    CacheManager.cacheGamePackage(mContext, mGameId,
                            mResourceHolder.getResourceVersion(), packageFile);
                }
                // The history entry is what makes updateResourceState report CAN_PLAY instead of
                // deleting the files.
                GameHistoryManager.getInstance(mContext).createGameHistory(
                        mGameId,
                        mResourceHolder.getResourceVersion());
            } catch (Exception e) {
                // On failure the package and any partly extracted game folder are removed, and no
                // history is written.
                e.printStackTrace(System.err);
                if (packageFile.exists()) {
                    packageFile.delete();
                }
                if (new File(gameScriptDir, mGameId).exists()) {
                    FileUtil.deleteDir(new File(gameScriptDir, mGameId));
                }
            }
        }
    }
    //endregion

    //region 获取游戏历史
    public GameHistory getHistory() {
        // Returns null whenever the game files are missing, even if a history entry exists.
        return GameManager.isGameExisted(mGameId) ?
                GameHistoryManager.getInstance(mContext).findHistoryByGameId(mGameId) : null;
    }
    //endregion

    //region callback
    private boolean shouldProcessResource(int token) {
        return mDownloadStatus != null && mDownloadStatus.getToken() == token;
    }

    /**
     * Added and removed records are ignored; only changes to the tracked token matter.
     */
    @Override
    public void onDownloadStateAdded(int token) {

    }

    @Override
    public void onDownloadStateChanged(int token) {
        if (shouldProcessResource(token)) {
            // Passes the held record instead of looking it up again by token.
            onResourceStateChange(mDownloadStatus);
        }
    }

    @Override
    public void onDownloadStateRemoved(int token) {

    }

    @Override
    public void onDownloadStateRemoved(List<Integer> tokenList) {

    }
    //endregion
}
