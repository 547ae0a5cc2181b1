/*
 * Starts game and novel downloads, gated by the wifi-only setting. When that setting is off or the
 * device is on wifi, it creates a download task, reads the task's initial state, records a
 * DownloadData row for the task and starts it. Otherwise it shows a dialog that offers the wifi
 * settings and returns null, so callers must handle a null DownloadStateData.
 */
package com.dorralia.tdgame.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.NetworkUtil;
import com.dorralia.tdgame.config.AppConfig;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.download.data.DownloadStateData;
import com.dorralia.tdgame.manager.NovelManager;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

public class DownloadHelper {
    public static DownloadStateData addTaskAndDownloadGame(final Context context, String downloadUrl, boolean override, GameModel gameModel) {
        DownloadStateData stateData = null;
        // 未设定只在wifi下下载，或者当前是wifi
        if (!AppConfig.isDownloadOnlyWithWifi(context) || NetworkUtil.isWifi(context)) {
            if (override) {
                // When override is set, any earlier row stored under this game's object id is
                // removed first, so the new task's row takes its place. Only the stored row is
                // removed here.
                DownloadData data = TDDownloadDataManager.getInstance(context).getDownloadDataByName(gameModel.getObjectId());
                if (data != null) {
                    int token = data.getToken();
                    TDDownloadDataManager.getInstance(context).removeDownloadData(token);
                }
            }

            // The object id is used as the task name, and it is the same value addGameDownloadData
            // stores as the row name.
            int token = TDDownloadManager.getInstance(context).addTask(gameModel.getObjectId(), downloadUrl, true, false);
            stateData = TDDownloadStateManager.getInstance(context).getStateByToken(token);
            // The row is recorded before startDownload. updateDownloadData does nothing for a
            // token that has no row, so state changes reported before this point would be lost.
            TDDownloadDataManager.getInstance(context).addGameDownloadData(token, stateData.getState(), gameModel);
            TDDownloadManager.getInstance(context).startDownload(token);
        } else {
            showDialog(context);
        }
        return stateData;
    }

    public static DownloadStateData addTaskAndDownloadNovel(final Context context, final NovelData novelData) {
        DownloadStateData stateData = null;
        // 未设定只在wifi下下载，或者当前是wifi
        if (!AppConfig.isDownloadOnlyWithWifi(context) || NetworkUtil.isWifi(context)) {
            String savePath = NovelManager.getDirPathOfNovel(novelData.getId());
            // The thread count equals the number of available processors, for example 8 on an
            // eight-core device. The game path uses the addTask overload that takes no thread
            // count or save path.
            int maxThread = Runtime.getRuntime().availableProcessors();
            int token = TDDownloadManager.getInstance(context).addTask(NovelManager.getNovelFileName(novelData.getId()), novelData.getDownloadUrl(), maxThread, savePath, true, false);
            stateData = TDDownloadStateManager.getInstance(context).getStateByToken(token);
            TDDownloadDataManager.getInstance(context).addNovelDownloadData(token, stateData.getState(), novelData);
            TDDownloadManager.getInstance(context).startDownload(token);
        } else {
            showDialog(context);
        }
        return stateData;
    }


    private static void showDialog(final Context context) {
        // The builder needs an Activity context with an AppCompat theme, and the same context is
        // used to open the wifi settings screen.
        new AlertDialog.Builder(context)
                .setMessage(R.string.go_wifi_setting)
                .setPositiveButton(R.string.go_to_open_wifi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
}
