/*
 * Gson model for the home feed: banner items from campaigns, recommend items from
 * reviewer_recommend and GameModel entries from games.
 */
package com.dorralia.tdgame.model;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.List;

public class HomeGameData {

    @SerializedName("campaigns")
    private List<BannerItem> mBannerItems;
    @SerializedName("reviewer_recommend")
    private List<RecommendItem> mRecommendItems;
    @SerializedName("games")
    private List<GameModel> mGames;

    public List<BannerItem> getBannerItems() {
        return mBannerItems;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        mBannerItems = bannerItems;
    }

    public List<RecommendItem> getRecommendItems() {
        return mRecommendItems;
    }

    public void setRecommendItems(List<RecommendItem> recommendItems) {
        mRecommendItems = recommendItems;
    }

    public List<GameModel> getGames() {
        return mGames;
    }

    public void setGames(List<GameModel> games) {
        mGames = games;
    }

    /**
     * Adds the banner count and the game count and treats a null list as zero; recommend items are
     * not counted. Example: 3 banners and a null games list give 3.
     */
    public int getItemCount() {
        return (mBannerItems == null ? 0 : mBannerItems.size())
                + (mGames == null ? 0 : mGames.size());
    }
}
