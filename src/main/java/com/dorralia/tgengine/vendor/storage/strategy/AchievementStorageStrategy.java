package com.dorralia.tgengine.vendor.storage.strategy;

import android.support.annotation.Nullable;

import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;

import java.util.List;

/**
 * 历史游戏成就的存储策略：历史游戏中，成就的存储以及获得
 */
public interface AchievementStorageStrategy {
    /**
     * 存储某历史游戏的成就
     */
    void saveAchievements(String gameId, List<AchievementModel> achievements);

    /**
     * 获得某历史游戏已有的成就
     */
    @Nullable
    List<AchievementModel> getAchievements(String gameId);
}
