/*
 * Integer download state codes stored in DownloadData.state; FINISHED separates completed
 * downloads from the rest.
 */
package com.dorralia.tdgame.download;

/**
 * 自定义的下载状态码
 */

public interface DownloadStatus {

    int UNKNOWN = -1;

    /**
     * 未开始下载
     */
    int START = 0;

    /**
     * 正在下载
     */
    int DOWNLOADING = 1;

    /**
     * 暂停下载
     */
    int PAUSED = 2;

    /**
     * 下载完成
     */
    int FINISHED = 3;
}
