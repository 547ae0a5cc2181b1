/*
 * Stores one download record per token in Realm, with its status code, name, creation and
 * last-visited times and an optional linked HistoryData object holding the item's details.
 */
package com.dorralia.tdgame.download.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * @Description: 游玩数据
 */
public class DownloadData extends RealmObject {

    /**
     * Primary key, so Realm keeps at most one record per token.
     */
    @PrimaryKey
    private int token;
    /**
     * Stored as a Realm link to a separate HistoryData object and may be null.
     */
    private HistoryData historyData;
    private long downloadCreateTime;
    private long lastVisitedTime;
    private int state;
    private String name;

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public HistoryData getHistoryData() {
        return historyData;
    }

    public void setHistoryData(HistoryData historyData) {
        this.historyData = historyData;
    }

    public long getDownloadCreateTime() {
        return downloadCreateTime;
    }

    public void setDownloadCreateTime(long downloadCreateTime) {
        this.downloadCreateTime = downloadCreateTime;
    }

    public long getLastVisitedTime() {
        return lastVisitedTime;
    }

    public void setLastVisitedTime(long lastVisitedTime) {
        this.lastVisitedTime = lastVisitedTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on token alone, so two records for the same token compare equal even if
        // their other fields differ; null or any other type gives false.
        return obj instanceof DownloadData && this.getToken() == ((DownloadData) obj).getToken();
    }
}
