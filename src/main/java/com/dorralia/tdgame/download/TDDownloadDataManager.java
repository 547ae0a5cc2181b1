/*
 * Stores one DownloadData row per download task in Realm, keyed by the task token, and tells
 * registered listeners about each add, remove, state change and visit. All reads and writes go
 * through a DbHelper kept per thread. Writes run on the calling thread, while listener callbacks
 * are posted to the main looper and run after the write. Adding a row for a token that already has
 * one, and updating or singly removing a token that has none, change nothing and send no event.
 */
package com.dorralia.tdgame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.download.data.HistoryData;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TDDownloadDataManager {

    private Context mContext;
    /**
     * Realm objects are bound to the thread that opened them, hence one DbHelper per thread,
     * created on first use by getDbHelper.
     */
    private ThreadLocal<DbHelper<DownloadData>> mDbHelperThreadLocal;

    private Handler mUiHandler;
    /**
     * Iterated on the main looper whenever an event is delivered; addDownloadDataChangeListener
     * keeps duplicates out.
     */
    private List<OnDownloadDataChangeListener> mDownloadDataChangeListeners;

    private static TDDownloadDataManager sDownloadDataManager;

    /**
     * Keeps the application context when there is one, so the singleton does not hold an Activity.
     * The first caller's context is the one kept.
     */
    public static synchronized TDDownloadDataManager getInstance(Context context) {
        if (sDownloadDataManager == null) {
            Context appContext;
            if (context.getApplicationContext() != null) {
                appContext = context.getApplicationContext();
            } else {
                appContext = context;
            }
            sDownloadDataManager = new TDDownloadDataManager(appContext);
        }
        return sDownloadDataManager;
    }

    private TDDownloadDataManager(Context context) {
        mContext = context;
        mDbHelperThreadLocal = new ThreadLocal<>();
        mUiHandler = new Handler(Looper.getMainLooper());
        mDownloadDataChangeListeners = new ArrayList<>();
    }

    public List<DownloadData> getCompletedDownloadData() {
        List<DownloadData> datas = new ArrayList<>();
        RealmResults<DownloadData> results = getDbHelper().query()
                .equalTo("state", DownloadStatus.FINISHED).findAll();
        // The live results are copied into a plain list sorted newest downloadCreateTime first.
        // The elements are still Realm-managed objects of the calling thread.
        datas.addAll(results.sort("downloadCreateTime", Sort.DESCENDING));
        return datas;
    }

    /**
     * Returns every row whose state is not FINISHED, including UNKNOWN; TDDownloadInit walks this
     * list at start-up.
     */
    public List<DownloadData> getNotCompletedDownloadData() {
        List<DownloadData> datas = new ArrayList<>();
        RealmResults<DownloadData> results = getDbHelper().query()
                .notEqualTo("state", DownloadStatus.FINISHED).findAll();
        datas.addAll(results.sort("downloadCreateTime", Sort.DESCENDING));
        return datas;
    }

    public List<DownloadData> getVisitedDownloadData() {
        List<DownloadData> datas = new ArrayList<>();
        RealmResults<DownloadData> results = getDbHelper().query()
                .notEqualTo("lastVisitedTime", 0).findAll();
        datas.addAll(results.sort("lastVisitedTime", Sort.DESCENDING));
        return datas;
    }

    public DownloadData getDownloadDataByName(String name) {
        // The name is the object id for game rows. Novel rows are given no name, so this lookup
        // does not find them. Returns null when nothing matches.
        return getDbHelper().query().equalTo("name", name).findFirst();
    }

    public DownloadData getDownloadDataByToken(int token) {
        return getDbHelper().query().equalTo("token", token).findFirst();
    }

    public void addDownloadData(DownloadData data) {
        // This lookup makes adding idempotent per token: a second row with the same token is
        // dropped and no added event fires.
        DownloadData downloadData = getDownloadDataByToken(data.getToken());
        if (downloadData == null) {
            getDbHelper().copy(data);
            // The token is captured in a final local because the runnable runs later, on the main
            // looper.
            final int token = data.getToken();
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadDataChangeListener listener : mDownloadDataChangeListeners) {
                        listener.onDownloadDataAdded(token);
                    }
                }
            });
        }
    }

    public void removeDownloadData(final int token) {
        DownloadData downloadData = getDownloadDataByToken(token);
        if (downloadData != null) {
            getDbHelper().remove(downloadData);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadDataChangeListener listener : mDownloadDataChangeListeners) {
                        listener.onDownloadDataRemoved(token);
                    }
                }
            });
        }
    }

    public void removeDownloadData(final List<Integer> tokens) {
        // Rows are removed one at a time and tokens without a row are skipped. One event carrying
        // the whole list follows even if nothing matched. A null list does nothing.
        if (tokens != null) {
            for (Integer token : tokens) {
                DownloadData downloadData = getDownloadDataByToken(token);
                if (downloadData != null) {
                    getDbHelper().remove(downloadData);
                }
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadDataChangeListener listener : mDownloadDataChangeListeners) {
                        listener.onDownloadDataRemoved(tokens);
                    }
                }
            });
        }
    }

    public void updateDownloadData(final int token, final int state) {
        final DownloadData downloadData = getDownloadDataByToken(token);
        if (downloadData != null) {
            // A managed Realm object can only be changed inside a transaction, so the new state is
            // set here before update is called on the same object.
            getDbHelper().doInTransaction(new Runnable() {
                @Override
                public void run() {
                    downloadData.setState(state);
                }
            });
            getDbHelper().update(downloadData);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadDataChangeListener listener : mDownloadDataChangeListeners) {
                        listener.onDownloadDataUpdated(token, state);
                    }
                }
            });
        }
    }

    public void updateDownloadDataVisitedTime(final int token) {
        final DownloadData downloadData = getDownloadDataByToken(token);
        if (downloadData != null) {
            getDbHelper().doInTransaction(new Runnable() {
                @Override
                public void run() {
                    // Stores wall-clock milliseconds, which is always non-zero, so the row then
                    // shows up in getVisitedDownloadData.
                    downloadData.setLastVisitedTime(System.currentTimeMillis());
                }
            });
            getDbHelper().update(downloadData);
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadDataChangeListener listener : mDownloadDataChangeListeners) {
                        listener.onDownloadDataLastVisitedTimeUpdate(token);
                    }
                }
            });
        }
    }

    /**
     * Game rows get the object id as name, history type 1 and the whole model as JSON. updateAt
     * falls back to the current time when the model has none. The model's author must be non-null,
     * because its name is read directly.
     */
    public void addGameDownloadData(int token, int state, GameModel model) {
        DownloadData downloadData = new DownloadData();
        downloadData.setToken(token);
        downloadData.setState(state);
        downloadData.setDownloadCreateTime(System.currentTimeMillis());
        downloadData.setName(model.getObjectId());
        HistoryData historyData = new HistoryData();
        historyData.setAuthor(model.getAuthor().getName());
        historyData.setImg(model.getThumbImage());
        historyData.setTitle(model.getName());
        historyData.setType(1);
        historyData.setUpdateAt(model.getUpdateAt() == null ? (new Date().getTime()) : (model.getUpdateAt().getTime()));
        historyData.setModelJson(ModelsParser.toJson(model));
        historyData.setSize(model.getSize());
        downloadData.setHistoryData(historyData);
        addDownloadData(downloadData);
    }

    public void addNovelDownloadData(int token, int state, NovelData model) {
        // The novel's updateAt text must follow this year-month-day hour:minute:second pattern. If
        // parsing fails, the stack trace is printed, updateAt keeps its default, and the row is
        // still added with history type 2 and no name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DownloadData downloadData = new DownloadData();
        downloadData.setToken(token);
        downloadData.setState(state);
        downloadData.setDownloadCreateTime(System.currentTimeMillis());
        HistoryData historyData = new HistoryData();
        historyData.setAuthor(model.getAuthor());
        historyData.setImg(model.getCover());
        historyData.setTitle(model.getName());
        historyData.setType(2);
        try {
            historyData.setUpdateAt(simpleDateFormat.parse(model.getUpdateAt()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        historyData.setModelJson(ModelsParser.toJson(model));
        historyData.setSize(model.getSize());
        downloadData.setHistoryData(historyData);
        addDownloadData(downloadData);
    }

    public void addDownloadDataChangeListener(OnDownloadDataChangeListener listener) {
        // contains keeps each listener in the list at most once; removing an absent listener does
        // nothing.
        if (!mDownloadDataChangeListeners.contains(listener)) {
            mDownloadDataChangeListeners.add(listener);
        }
    }

    public void removeDownloadDataChangeListener(OnDownloadDataChangeListener listener) {
        if (mDownloadDataChangeListeners.contains(listener)) {
            mDownloadDataChangeListeners.remove(listener);
        }
    }

    private DbHelper<DownloadData> getDbHelper() {
        DbHelper<DownloadData> dbHelper = mDbHelperThreadLocal.get();
        if (dbHelper == null) {
            dbHelper = new DbHelper<>(mContext, DownloadData.class);
            mDbHelperThreadLocal.set(dbHelper);
        }
        return dbHelper;
    }

    /**
     * Every callback runs on the main looper. The list form of onDownloadDataRemoved comes only
     * from the batch remove, and the int form only from the single remove.
     */
    public interface OnDownloadDataChangeListener {
        void onDownloadDataAdded(int token);

        void onDownloadDataRemoved(int token);

        void onDownloadDataUpdated(int token, int state);

        void onDownloadDataRemoved(List<Integer> tokens);

        void onDownloadDataLastVisitedTimeUpdate(int token);
    }
}
