// Stand-in for DownloadManagerPro's com.golshadi.majid.report.listener.SimpleDownloadManagerListenerAdapter
// (the download library is not served by any registry): the callbacks DownloadManagerPro (stand-in)
// sends, all empty here so a listener overrides only what it needs.
package com.golshadi.majid.report.listener;

public class SimpleDownloadManagerListenerAdapter {

    public void onDownloadInit(long taskId) {
    }

    public void onDownloadInitError(long taskId) {
    }

    public void onDownloadStarted(long taskId) {
    }

    public void onDownloadPaused(long taskId) {
    }

    public void onDownloadProcess(long taskId, double percent, long downloadedLength) {
    }

    public void onDownloadCompleted(long taskId) {
    }
}
