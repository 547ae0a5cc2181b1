/*
 * Gives static access to per-game achievements. It stores them through whichever
 * AchievementStorageStrategy was installed last, and reads them from the live achievement runtime
 * of the running game before falling back to storage. The strategy is shared static state: until
 * setStorageStrategy installs one, saves are dropped and storage reads return null.
 */
package com.dorralia.tgengine.vendor.storage.manager.achivement;

import android.support.annotation.Nullable;

import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.storage.strategy.AchievementStorageStrategy;

import java.util.List;

/**
 * 成就的管理器：历史游戏中，成就的存储以及获得
 */
public class AchievementManager {
    private static AchievementStorageStrategy sStorageStrategy;

    public static void setStorageStrategy(AchievementStorageStrategy strategy) {
        // Only the reference is replaced, and passing null switches storage off again.
        if (sStorageStrategy != strategy) {
            sStorageStrategy = strategy;
        }
    }

    /**
     * 保存某历史游戏的成就
     */
    public static void saveAchievements(String gameId, List<AchievementModel> achievements) {
        if (sStorageStrategy != null) {
            sStorageStrategy.saveAchievements(gameId, achievements);
        }
    }

    /**
     * 获取成就 优先获得runtime中的成就数据
     */
    @Nullable
    public static List<AchievementModel> getAchievements(String gameId) {
        List<AchievementModel> achievementModels;
        AchievementRuntime achievementRuntime = GameLauncher.getInstance().getAchievementRuntime();
        // While GameLauncher reports a runtime, its in-memory list wins and gameId is ignored.
        // Storage is consulted only when no runtime exists, and may itself yield null.
        if (achievementRuntime != null) {
            achievementModels = achievementRuntime.getAchievements();
        } else {
            achievementModels = getAchievementsInStorage(gameId);
        }
        return achievementModels;
    }

    /**
     * 从存储中获得的历史游戏成就
     */
    @Nullable
    public static List<AchievementModel> getAchievementsInStorage(String gameId) {
        return sStorageStrategy != null ? sStorageStrategy.getAchievements(gameId) : null;
    }
}
