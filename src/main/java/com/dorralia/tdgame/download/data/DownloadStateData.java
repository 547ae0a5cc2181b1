/*
 * Stores the state of one download task keyed by token: its status code, progress percent, url,
 * name and creation date, read and written by TDDownloadStateManager.
 */
package com.dorralia.tdgame.download.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * @Description: 下载状态
 */
public class DownloadStateData extends RealmObject {

    @PrimaryKey
    private int token;
    /**
     * Starts at -1 when TDDownloadManager adds a task, then takes the status codes its callbacks
     * write.
     */
    private int state;
    /**
     * Changed only by progress updates; other state changes leave it as it was.
     */
    private double percent;
    private String url;
    private String name;
    /**
     * Set once when the record is first added and used to order records by name.
     */
    private Date createAt;

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    @Override
    public String toString() {
        // Leaves out name and createAt.
        return String.format("token: %d\nstate: %d\npercent: %f\nurl: %s", this.getToken(), this.getState(), this.getPercent(), this.getUrl());
    }
}
