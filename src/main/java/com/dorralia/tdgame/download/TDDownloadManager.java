/*
 * Wraps one DownloadManagerPro as an app-wide singleton that starts tasks and keeps two local
 * stores in step with each task's lifecycle. Callers add, start, pause and delete tasks by the int
 * token the library returns, and each add also writes an initial state record through
 * TDDownloadStateManager. The library calls back into this class as its registered listener. The
 * private notify methods turn each callback into a status code, written both to the state record
 * (with percent) and to the download data record. Callback tokens arrive as long and are narrowed
 * to int before storage.
 */
package com.dorralia.tdgame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.report.ReportStructure;
import com.golshadi.majid.report.listener.SimpleDownloadManagerListenerAdapter;
import com.dorralia.tdgame.download.data.DownloadStateData;
import com.dorralia.tdgame.manager.GameManager;

import java.io.IOException;
import java.util.List;

/**
 * @Description: 游戏下载管理器
 */
public class TDDownloadManager extends SimpleDownloadManagerListenerAdapter {

    /**
     * Created lazily in getInstance and built on the application context, so the singleton does
     * not keep an activity alive.
     */
    private static TDDownloadManager sDownloadManager;

    private Context mContext;
    private DownloadManagerPro mDownloadManagerPro;

    private TDDownloadStateManager mTDDownloadStateManager;
    private TDDownloadDataManager mTDDownloadDataManager;
    private Handler mHandler;

    /**
     * 获取TDDownloadManager实例
     */
    public synchronized static TDDownloadManager getInstance(Context context) {
        if (sDownloadManager == null) {
            // The passed context is used only when getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            sDownloadManager = new TDDownloadManager(applicationContext != null ? applicationContext : context);
        }
        return sDownloadManager;
    }

    private TDDownloadManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());

        mTDDownloadStateManager = TDDownloadStateManager.getInstance(mContext);
        mTDDownloadDataManager = TDDownloadDataManager.getInstance(mContext);

        mDownloadManagerPro = new DownloadManagerPro(context);
        // The core count becomes the library's thread count, and this object is passed as its
        // listener, so the overridden callbacks below are driven by the library.
        int processors = Runtime.getRuntime().availableProcessors();
        // 线程池初始化
        mDownloadManagerPro.init(GameManager.getRelativeGameScriptPathInExternalStorage(), processors, this);
    }

    /**
     * 添加下载任务
     */
    public int addTask(String link, String fileName, int partCount, String path, boolean resumable, boolean overwrite) {
        // The state record is written only after the library assigns the token; it starts at state
        // -1 with 0 percent, and addStateToDB does nothing if a record for that token already
        // exists.
        int token = mDownloadManagerPro.addTask(link, fileName, partCount, path, resumable, overwrite);
        mTDDownloadStateManager.addStateToDB(token, -1, 0, fileName, link);
        return token;
    }

    /**
     * 添加下载任务
     */
    public int addTask(String link, String fileName, int partCount, boolean resumable, boolean overwrite) {
        // Same as the overload above, without an explicit path.
        int token = mDownloadManagerPro.addTask(link, fileName, partCount, resumable, overwrite);
        mTDDownloadStateManager.addStateToDB(token, -1, 0, fileName, link);
        return token;
    }

    /**
     * 添加下载任务
     */
    public int addTask(String link, String fileName, boolean resumable, boolean overwrite) {
        // Same again, without a part count.
        int token = mDownloadManagerPro.addTask(link, fileName, resumable, overwrite);
        mTDDownloadStateManager.addStateToDB(token, -1, 0, fileName, link);
        return token;
    }

    /**
     * 获取下载任务状态信息
     */
    public ReportStructure singleDownloadStatus(int token) {
        return mDownloadManagerPro.singleDownloadStatus(token);
    }

    /**
     * 暂停下载任务
     */
    public void pauseDownload(int token) {
        try {
            DownloadStateData downloadStateData = mTDDownloadStateManager.getStateByToken(token);
            // 如果没有该任务或者任务已下载完成，不需要对任务执行暂停操作。
            if (downloadStateData != null && downloadStateData.getState() != DownloadStatus.FINISHED)
                mDownloadManagerPro.pauseDownload(token);
        } catch (Exception e) {
            // Any failure here, including one from the database lookup, is only printed, so the
            // caller gets no sign that the pause did not happen.
            e.printStackTrace();
        }
    }

    /**
     * 开始下载任务
     */
    public void startDownload(int token) {
        try {
            mDownloadManagerPro.startDownload(token);
        } catch (IOException e) {
            // An IOException from the library is logged, not thrown; the task is recorded as
            // paused (2), the same as an init error, so the state shows the start did not happen.
            e.printStackTrace();
            notifyDownloadPaused(token);
        }
    }

    /**
     * 删除一项任务
     *
     * @param token        下载任务id
     * @param deleteStored 是否删除已经下载的文件
     */
    public boolean delete(int token, boolean deleteStored) {
        // Local records are removed only when the library reports success; on false both stores
        // keep the task.
        boolean ok = mDownloadManagerPro.delete(token, deleteStored);
        if (ok) {
            mTDDownloadDataManager.removeDownloadData(token);
            mTDDownloadStateManager.removeStateFromDB(token);
        }
        return ok;
    }

    /**
     * 删除所有下载任务
     *
     * @param tokens       下载任务列表
     * @param deleteStored 是否删除已经下载的文件
     */
    public void deleteTasks(List<Integer> tokens, boolean deleteStored) {
        // Unlike delete, the library's results are ignored and local records for the whole list
        // are removed; a null list throws here before anything is deleted.
        for (int token : tokens) {
            mDownloadManagerPro.delete(token, deleteStored);
        }
        mTDDownloadDataManager.removeDownloadData(tokens);
        mTDDownloadStateManager.removeStatesFromDB(tokens);
    }

    /**
     * The notify methods are synchronized on this manager, so callbacks from library threads write
     * the state record and the data record as a pair without interleaving with each other.
     */
    private synchronized void notifyDownloadStarted(final long token) {
        // Passing false keeps the stored percent, so a task at 40 percent still reads 40 after it
        // is started, paused or finished.
        mTDDownloadStateManager.updateStateInDB((int) token, DownloadStatus.START, 0, false);
        mTDDownloadDataManager.updateDownloadData((int) token, DownloadStatus.START);
    }

    private synchronized void notifyDownloadPaused(final long token) {
        mTDDownloadStateManager.updateStateInDB((int) token, DownloadStatus.PAUSED, 0, false);
        mTDDownloadDataManager.updateDownloadData((int) token, DownloadStatus.PAUSED);
    }

    private synchronized void notifyDownloadProcess(final long token, double percent, long downloaded) {
        // Only progress updates the percent; the downloaded byte count is not stored.
        mTDDownloadStateManager.updateStateInDB((int) token, DownloadStatus.DOWNLOADING, percent, true);
        mTDDownloadDataManager.updateDownloadData((int) token, DownloadStatus.DOWNLOADING);
    }

    private synchronized void notifyDownloadCompleted(final long token) {
        mTDDownloadStateManager.updateStateInDB((int) token, DownloadStatus.FINISHED, 0, false);
        mTDDownloadDataManager.updateDownloadData((int) token, DownloadStatus.FINISHED);
    }

    /******* 以下是SimpleDownloadManagerListenerAdapter重写方法 ********/

    @Override
    public void onDownloadInit(long token) {
        // Init and start both map to START, so a task reads as started from the moment the library
        // prepares it.
        notifyDownloadStarted(token);
    }

    @Override
    public void onDownloadInitError(long token) {
        // An init error is recorded as a pause, not as a separate failure state.
        notifyDownloadPaused(token);
    }

    @Override
    public void onDownloadStarted(long token) {
        notifyDownloadStarted(token);
    }

    @Override
    public void onDownloadPaused(long token) {
        notifyDownloadPaused(token);
    }

    @Override
    public void onDownloadProcess(long token, double percent, long downloaded) {
        // Asks the library for its own current state of this task before anything is written.
        ReportStructure reportStructure = singleDownloadStatus((int) token);
        // Skip the update if the library already reports state 3 (paused), 4 or 5 (finished), so a
        // late progress callback cannot turn a paused or finished task back into state 1. With no
        // report, the update still goes through.
        if (reportStructure == null || (reportStructure.getState() != 3 && reportStructure.getState() != 4 && reportStructure.getState() != 5))
            notifyDownloadProcess(token, percent, downloaded);
    }

    @Override
    public void onDownloadCompleted(long token) {
        notifyDownloadCompleted(token);
    }

}
