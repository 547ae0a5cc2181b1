/*
 * Gson model with two NovelData lists: the newest entries under the JSON key newest and the ranked
 * entries under leader_board. Either list is null when its key is missing.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NovelRankData {

    @SerializedName("newest")
    private List<NovelData> mNewestList;
    @SerializedName("leader_board")
    private List<NovelData> mRankList;

    public List<NovelData> getNewestList() {
        return mNewestList;
    }

    public void setNewestList(List<NovelData> newestList) {
        mNewestList = newestList;
    }

    public List<NovelData> getRankList() {
        return mRankList;
    }

    public void setRankList(List<NovelData> rankList) {
        mRankList = rankList;
    }
}
