// Stand-in for DownloadManagerPro's com.golshadi.majid.core.DownloadManagerPro (the download library
// is not served by any registry): a small HTTP downloader over okhttp with the calls the app makes.
// One connection per task (the chunk count is accepted and not used), resume by a Range request,
// tasks kept in SharedPreferences so their tokens survive a restart.
package com.golshadi.majid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.golshadi.majid.report.ReportStructure;
import com.golshadi.majid.report.listener.SimpleDownloadManagerListenerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManagerPro {

    private static final String PREFS = "download_manager_pro";
    private static final String KEY_TASKS = "tasks";
    private static final String KEY_LAST_ID = "last_id";

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<Integer, ReportStructure> mTasks = new LinkedHashMap<>();
    private final Map<Integer, Future<?>> mRunning = new HashMap<>();
    private final Map<Integer, Boolean> mPauseRequests = new HashMap<>();
    private ExecutorService mExecutor;
    private SimpleDownloadManagerListenerAdapter mListener;
    private String mSaveFolder;

    public DownloadManagerPro(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * saveFolder is relative to the external storage root. Tasks left downloading by an earlier
     * process come back paused.
     */
    public synchronized void init(String saveFolder, int maxThreads,
                                  SimpleDownloadManagerListenerAdapter listener) {
        mSaveFolder = saveFolder;
        mListener = listener;
        mExecutor = Executors.newFixedThreadPool(Math.max(1, maxThreads));
        List<ReportStructure> stored = mGson.fromJson(mPrefs.getString(KEY_TASKS, "[]"),
                new TypeToken<List<ReportStructure>>() {}.getType());
        mTasks.clear();
        for (ReportStructure task : stored) {
            if (task.getState() == ReportStructure.DOWNLOADING) {
                task.state = ReportStructure.PAUSED;
            }
            mTasks.put(task.id, task);
        }
    }

    public int addTask(String saveName, String url, boolean resumable, boolean overwrite) {
        return addTask(saveName, url, 1, mSaveFolder, resumable, overwrite);
    }

    public int addTask(String saveName, String url, int chunk, boolean resumable, boolean overwrite) {
        return addTask(saveName, url, chunk, mSaveFolder, resumable, overwrite);
    }

    /**
     * folder is absolute or relative to the external storage root. The file is saveName plus the
     * url's extension. overwrite deletes a file already there. Returns the task's token.
     */
    public synchronized int addTask(String saveName, String url, int chunk, String folder,
                                    boolean resumable, boolean overwrite) {
        ReportStructure task = new ReportStructure();
        task.id = mPrefs.getInt(KEY_LAST_ID, 0) + 1;
        task.name = saveName;
        task.url = url;
        task.type = getExtension(url);
        File dir = folder.startsWith("/") ? new File(folder)
                : new File(Environment.getExternalStorageDirectory(), folder);
        task.saveAddress = new File(dir, task.type.isEmpty() ? saveName
                : saveName + "." + task.type).getAbsolutePath();
        task.resumable = resumable;
        task.state = ReportStructure.READY;
        if (overwrite) {
            new File(task.saveAddress).delete();
        }
        mTasks.put(task.id, task);
        mPrefs.edit().putInt(KEY_LAST_ID, task.id).apply();
        save();
        return task.id;
    }

    public synchronized ReportStructure singleDownloadStatus(int token) {
        return mTasks.get(token);
    }

    /**
     * Starts or resumes a task; a running or finished task is left alone.
     */
    public synchronized void startDownload(final int token) throws IOException {
        final ReportStructure task = mTasks.get(token);
        if (task == null) {
            throw new IOException("No download task " + token);
        }
        if (mRunning.containsKey(token) || task.state == ReportStructure.END) {
            return;
        }
        mPauseRequests.put(token, false);
        mRunning.put(token, mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }));
    }

    public synchronized void pauseDownload(int token) {
        ReportStructure task = mTasks.get(token);
        if (task == null) {
            return;
        }
        if (mRunning.containsKey(token)) {
            // The download loop sees the request and reports the pause itself.
            mPauseRequests.put(token, true);
        } else if (task.state != ReportStructure.END) {
            task.state = ReportStructure.PAUSED;
            save();
            mListener.onDownloadPaused(token);
        }
    }

    /**
     * Stops and forgets a task, deleting its file when deleteStored. False for an unknown token.
     */
    public synchronized boolean delete(int token, boolean deleteStored) {
        ReportStructure task = mTasks.remove(token);
        if (task == null) {
            return false;
        }
        mPauseRequests.put(token, true);
        Future<?> future = mRunning.remove(token);
        if (future != null) {
            future.cancel(true);
        }
        if (deleteStored) {
            new File(task.saveAddress).delete();
        }
        save();
        return true;
    }

    private void download(ReportStructure task) {
        int token = task.id;
        File file = new File(task.saveAddress);
        long start = task.resumable && file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(task.url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Response response = null;
        try {
            response = mClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                finish(task, ReportStructure.PAUSED);
                mListener.onDownloadInitError(token);
                return;
            }
            // A server that ignores Range answers 200 with the whole file.
            boolean append = response.code() == 206;
            if (!append) {
                start = 0;
            }
            ResponseBody body = response.body();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            synchronized (this) {
                task.state = ReportStructure.DOWNLOADING;
                task.fileSize = body.contentLength() < 0 ? -1 : start + body.contentLength();
                task.downloadLength = start;
                save();
            }
            mListener.onDownloadStarted(token);
            int lastPercent = -1;
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isPauseRequested(token)) {
                        finish(task, ReportStructure.PAUSED);
                        if (singleDownloadStatus(token) != null) {
                            mListener.onDownloadPaused(token);
                        }
                        return;
                    }
                    out.write(buffer, 0, n);
                    task.downloadLength += n;
                    if (task.fileSize > 0) {
                        task.percent = task.downloadLength * 100.0 / task.fileSize;
                    }
                    if ((int) task.percent != lastPercent) {
                        lastPercent = (int) task.percent;
                        mListener.onDownloadProcess(token, task.percent, task.downloadLength);
                    }
                }
            }
            task.percent = 100;
            finish(task, ReportStructure.END);
            mListener.onDownloadCompleted(token);
        } catch (IOException e) {
            if (singleDownloadStatus(token) != null) {
                finish(task, ReportStructure.PAUSED);
                mListener.onDownloadPaused(token);
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private synchronized boolean isPauseRequested(int token) {
        Boolean requested = mPauseRequests.get(token);
        return requested != null && requested;
    }

    private synchronized void finish(ReportStructure task, int state) {
        task.state = state;
        mRunning.remove(task.id);
        save();
    }

    private synchronized void save() {
        mPrefs.edit().putString(KEY_TASKS, mGson.toJson(mTasks.values())).apply();
    }

    private static String getExtension(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
