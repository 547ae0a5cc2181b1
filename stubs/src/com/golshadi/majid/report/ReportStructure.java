// Stand-in for DownloadManagerPro's com.golshadi.majid.report.ReportStructure (the download library
// is not served by any registry): the state of one download task as DownloadManagerPro (stand-in)
// reports and stores it.
package com.golshadi.majid.report;

public class ReportStructure {

    /**
     * Task states: 0 init, 1 ready, 2 downloading, 3 paused, 4 download finished, 5 end (done).
     */
    public static final int INIT = 0;
    public static final int READY = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int DOWNLOAD_FINISHED = 4;
    public static final int END = 5;

    int id;
    String name;
    String url;
    String type;
    String saveAddress;
    boolean resumable;
    int state;
    long fileSize;
    long downloadLength;
    double percent;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    /**
     * The file extension, taken from the url ("" when it has none).
     */
    public String getType() {
        return type;
    }

    /**
     * The absolute path of the downloaded file.
     */
    public String getSaveAddress() {
        return saveAddress;
    }

    public double getPercent() {
        return percent;
    }

    public long getDownloadLength() {
        return downloadLength;
    }
}
