/*
 * Gson root for the achievements list. A missing "achievements" key leaves the list null, so check
 * it before iterating.
 */
package com.dorralia.tgengine.vendor.model.list;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;

import java.util.List;

/**
 * Root of script/achievements.json: {"achievements": [...]}
 */
public class AchieveListModel {
    @SerializedName("achievements")
    private List<AchievementModel> mAchievements;

    public List<AchievementModel> getAchievements() {
        return mAchievements;
    }
}
