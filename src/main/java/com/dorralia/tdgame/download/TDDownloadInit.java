/*
 * Reconciles stored download rows with the download library at start-up. It first makes sure the
 * download manager exists. Then, for each row not yet FINISHED, it asks the library for that
 * task's status and writes the mapped state into both the data store and the state store. Rows the
 * library has no report for are left unchanged.
 */
package com.dorralia.tdgame.download;

import android.content.Context;

import com.golshadi.majid.report.ReportStructure;
import com.dorralia.tdgame.download.data.DownloadData;

import java.util.List;

public class TDDownloadInit {
    public static void init(Context context) {
        TDDownloadManager.getInstance(context);
        List<DownloadData> datas = TDDownloadDataManager.getInstance(context).getNotCompletedDownloadData();
        if (datas != null) {
            for (DownloadData data : datas) {
                ReportStructure reportStructure = TDDownloadManager.getInstance(context).singleDownloadStatus(data.getToken());
                if (reportStructure == null) {
                    continue;
                }
                // 将下载库的状态映射为自定义的下载状态码
                int state = DownloadStatus.UNKNOWN;
                // Library states 0 and 1 become START, 2 becomes DOWNLOADING, 3 becomes PAUSED,
                // and 4 and 5 become FINISHED; any other value stays UNKNOWN. A row mapped to
                // FINISHED leaves getNotCompletedDownloadData.
                switch (reportStructure.getState()) {
                    case 0:
                    case 1:
                        state = DownloadStatus.START;
                        break;
                    case 2:
                        state = DownloadStatus.DOWNLOADING;
                        break;
                    case 3:
                        state = DownloadStatus.PAUSED;
                        break;
                    case 4:
                    case 5:
                        state = DownloadStatus.FINISHED;
                        break;
                }
                TDDownloadDataManager.getInstance(context).updateDownloadData(data.getToken(), state);
                // The state store is written with progress 0.0 and false, whatever the library
                // reported.
                TDDownloadStateManager.getInstance(context).updateStateInDB(data.getToken(), state, 0.0, false);
            }
        }
    }
}
