// Stand-in for DownloadManagerPro's com.golshadi.majid.report.ReportStructure (the download library
// is not served by any registry): the state of one download task as DownloadManagerPro (stand-in)
// reports and stores it.
package com.golshadi.majid.report;

public class ReportStructure {

    /**
     * Task states: 0 init, 1 ready, 2 downloading, 3 paused, 4 download finished, 5 end (done).
     */
    public static final int READY = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int END = 5;

    public int id;
    public String name;
    public String url;
    public String type;
    public String saveAddress;
    public boolean resumable;
    public int state;
    public long fileSize;
    public long downloadLength;
    public double percent;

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
}
