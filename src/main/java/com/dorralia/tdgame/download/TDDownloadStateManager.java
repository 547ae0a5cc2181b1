/*
 * Owns the stored per-token download state records in Realm and tells registered listeners when a
 * record is added, changed or removed. Reads and writes go through a DbHelper fetched per thread
 * from getDbHelper, because Realm handles are bound to the thread that opened them, so this class
 * can be called from library worker threads as well as the UI. Writes that change something post
 * their listener callbacks to the main looper, so listeners run on the main thread, later and not
 * inside the write call. Lookups return the first matching record or null.
 */
package com.dorralia.tdgame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.download.data.DownloadStateData;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 下载状态数据管理类。
 */
public class TDDownloadStateManager {

    private static TDDownloadStateManager sStateManager;

    public static synchronized TDDownloadStateManager getInstance(Context context) {
        if (sStateManager == null) {
            Context applicationContext = context.getApplicationContext();
            sStateManager = new TDDownloadStateManager(applicationContext != null ? applicationContext : context);
        }
        return sStateManager;
    }

    private Context mContext;
    /**
     * One DbHelper per calling thread, created on first use in getDbHelper and kept for the life
     * of that thread.
     */
    private ThreadLocal<DbHelper<DownloadStateData>> mDbHelperThreadLocal;

    private Handler mUiHandler;
    /**
     * Iterated only inside runnables posted to the main looper; addOnDownloadStateListener keeps
     * duplicates out.
     */
    private List<OnDownloadStateChangeListener> mOnDownloadStateChangeListeners;

    private TDDownloadStateManager(Context context) {
        mContext = context;

        mUiHandler = new Handler(Looper.getMainLooper());

        mDbHelperThreadLocal = new ThreadLocal<>();

        mOnDownloadStateChangeListeners = new ArrayList<>();
    }

    /**
     * 根据url获取下载状态数据
     */
    public DownloadStateData getStateByUrl(String url) {
        // Returns the first record whose url field equals the argument, or null when none matches.
        return getDbHelper().query().equalTo("url", url).findFirst();
    }

    public enum SortOrder {
        ASCENDING, DESCENDING
    }

    /**
     * 根据name获取下载状态数据
     *
     * @param order sort order
     */
    @Nullable
    public DownloadStateData getStateByName(String name, TDDownloadStateManager.SortOrder order) {
        DbHelper<DownloadStateData> readHelper = getDbHelper();
        RealmResults<DownloadStateData> downloadStateDataList = readHelper.query()
                .equalTo("name", name)
                .findAllSorted("createAt", order == TDDownloadStateManager.SortOrder.ASCENDING ? Sort.ASCENDING : Sort.DESCENDING);
        // With ASCENDING this is the oldest record for the name and with DESCENDING the newest; an
        // empty result gives null.
        return !downloadStateDataList.isEmpty() ? downloadStateDataList.first() : null;
    }

    /**
     * 根据token获取下载状态数据
     */
    public DownloadStateData getStateByToken(int token) {
        // token is the primary key, so at most one record matches.
        return getDbHelper().query().equalTo("token", token).findFirst();
    }

    /**
     * 向状态数据表中添加记录
     */
    public void addStateToDB(final int token, int state, double percent, String url, String name) {
        // An existing record for the token is left untouched and no listener is told, so a
        // repeated add keeps the old state and percent.
        DownloadStateData existDownLoadStateData = getStateByToken(token);
        if (existDownLoadStateData == null) {
            DownloadStateData downloadStateData = new DownloadStateData();
            downloadStateData.setToken(token);
            downloadStateData.setState(state);
            downloadStateData.setPercent(percent);
            downloadStateData.setUrl(url);
            downloadStateData.setName(name);

            // createAt is the sort key used by getStateByName.
            downloadStateData.setCreateAt(new Date());
            getDbHelper().copy(downloadStateData);

            // Listeners hear about the add only when a new record was written.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadStateChangeListener listener :
                            mOnDownloadStateChangeListeners) {
                        listener.onDownloadStateAdded(token);
                    }
                }
            });
        }
    }

    /**
     * 移除下载记录
     */
    public void removeStateFromDB(final int token) {
        DownloadStateData downloadStateData = getStateByToken(token);
        // A token with no record is ignored and no callback is posted.
        if (downloadStateData != null) {
            getDbHelper().remove(downloadStateData);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadStateChangeListener listener :
                            mOnDownloadStateChangeListeners) {
                        listener.onDownloadStateRemoved(token);
                    }
                }
            });
        }
    }

    /**
     * 移除下载任务数据
     */
    public void removeStatesFromDB(List<Integer> tokens) {
        // Null does nothing at all; tokens without a record are skipped in the loop but still
        // passed in the single batched callback below.
        if (tokens != null) {
            for (int token : tokens) {
                DownloadStateData downloadStateData = getStateByToken(token);
                if (downloadStateData != null) {
                    getDbHelper().remove(downloadStateData);
                }
            }
            final List<Integer> finalTokens = tokens;
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadStateChangeListener listener :
                            mOnDownloadStateChangeListeners) {
                        listener.onDownloadStateRemoved(finalTokens);
                    }
                }
            });
        }
    }

    /**
     * 更新状态数据
     */
    public void updateStateInDB(final int token, final int state, final double percent, final boolean updatePercent) {

        final DownloadStateData stateData = getStateByToken(token);
        // A token with no record is ignored and listeners are not notified.
        if (stateData != null) {
            // The record from getStateByToken is a live Realm object, so its setters must run
            // inside a transaction.
            getDbHelper().doInTransaction(new Runnable() {
                @Override
                public void run() {
                    stateData.setState(state);
                    // When updatePercent is false the stored percent is kept; for example a task
                    // paused at 37.5 still reads 37.5.
                    if (updatePercent) {
                        stateData.setPercent(percent);
                    }
                }
            });
            getDbHelper().update(stateData);

            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadStateChangeListener listener :
                            mOnDownloadStateChangeListeners) {
                        listener.onDownloadStateChanged(token);
                    }
                }
            });
        }
    }

    /**
     * 添加状态数据改变监听器
     */
    public void addOnDownloadStateListener(OnDownloadStateChangeListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry and it is
        // called once per event.
        if (!mOnDownloadStateChangeListeners.contains(listener))
            mOnDownloadStateChangeListeners.add(listener);
    }

    /**
     * 移除状态数据改变监听器
     */
    public void removeOnDownloadStateListener(OnDownloadStateChangeListener listener) {
        if (mOnDownloadStateChangeListeners.contains(listener))
            mOnDownloadStateChangeListeners.remove(listener);
    }

    /**
     * 获取数据库操作类
     */
    public DbHelper<DownloadStateData> getDbHelper() {
        // Each thread gets its own DbHelper for DownloadStateData, created once and reused on
        // later calls from that thread.
        DbHelper<DownloadStateData> dbHelper = mDbHelperThreadLocal.get();
        if (dbHelper == null) {
            dbHelper = new DbHelper<>(mContext, DownloadStateData.class);
            mDbHelperThreadLocal.set(dbHelper);
        }
        return dbHelper;
    }

    /**
     * 下载状态数据改变监听器
     */
    public interface OnDownloadStateChangeListener {
        /**
         * 下载状态数据改变
         */
        void onDownloadStateChanged(int token);

        /**
         * 下载状态数据添加
         */
        void onDownloadStateAdded(int token);

        /**
         * 下载状态数据移除
         */
        void onDownloadStateRemoved(List<Integer> tokens);

        /**
         * 下载状态数据移除
         */
        void onDownloadStateRemoved(int token);
    }

}
