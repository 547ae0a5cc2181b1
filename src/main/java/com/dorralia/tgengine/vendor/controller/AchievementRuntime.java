package com.dorralia.tgengine.vendor.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.vendor.interpreter.CaseExpressionInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;
import com.dorralia.tgengine.vendor.storage.manager.achivement.AchievementManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime system for game achievements system, it calculates mAchievements
 * between the stored mAchievements and those parsed from file.
 */
public class AchievementRuntime {
    @Nullable
    private List<AchievementModel> mAchievements;
    private Map<String, AchievementModel> mAchievementNameMap;
    private Map<String, AchievementModel> mAchievementIdMap;
    private OnAchievementObtainedListener mAchievementObtainedListener;
    private List<AchievementModel> mCacheNewAchievements;
    private String mGameId;

    public AchievementRuntime(@NonNull GameModel gameModel) {
        mGameId = gameModel.getObjectId();
        updateAchievements();
    }

    /**
     * Searches the name map first, then the id map.
     *
     * @param nameOrId can be a name or id to search its mAchievements
     */
    @Nullable
    public AchievementModel getAchievementByNameOrId(String nameOrId) {
        // The name map is searched first, so an achievement whose name equals another
        // achievement's id hides that id. Achievements with an empty id are in neither map.
        AchievementModel nameModel = mAchievementNameMap.get(nameOrId);
        if (nameModel == null) {
            return mAchievementIdMap.get(nameOrId);
        }
        return nameModel;
    }

    /**
     * Get all mAchievements.
     *
     * @return the achievements, or null if none could be loaded.
     */
    @Nullable
    public List<AchievementModel> getAchievements() {
        return mAchievements;
    }

    /**
     * @param nameOrIdList Achievement's name list or id list to update their status
     *                     to obtained.
     */
    public void obtainAchievementsByNameOrIdList(List<String> nameOrIdList) {
        // A null list does nothing and leaves the cache untouched. Unknown names and achievements
        // already obtained are skipped.
        if (nameOrIdList != null) {
            if (mCacheNewAchievements == null) {
                mCacheNewAchievements = new ArrayList<>(0);
            }
            for (String name : nameOrIdList) {
                obtainAchievementByNameOrId(name);
            }
        }
    }

    /**
     * If achievement expression value is true, mark it as obatined and cached in
     * {@link #mCacheNewAchievements} and waiting for storage.
     */
    public void refreshAchievementStatus() {
        if (mAchievements != null) {
            if (mCacheNewAchievements == null) {
                mCacheNewAchievements = new ArrayList<>(0);
            }
            // Only unobtained achievements are evaluated, so an earlier unlock time is never
            // overwritten and no achievement enters the cache twice.
            for (AchievementModel model : mAchievements) {
                if (!model.isObtained() && CaseExpressionInterpreter.interpretExpression(model.getCaseExpression())) {
                    model.setObtained(true);
                    // The unlock time is stored in whole seconds since the epoch, e.g.
                    // 1500000000123 ms becomes 1500000000.
                    model.setWhen(new Date().getTime() / 1000);
                    mCacheNewAchievements.add(model);
                }
            }
        }
    }

    /**
     * If the app has registered a {@link OnAchievementObtainedListener},
     * the system would notify app the obtained mAchievements.
     * <p>
     * Also, saves the achievements when {@link #mCacheNewAchievements} is not empty,
     * and clears the cache.
     */
    public void notifyAchievementObtained() {
        // Check error
        if (mAchievements == null) {
            // When no achievements could be loaded, the game is still paused and the listener
            // receives null instead of a list.
            GameLauncher.getInstance().pauseCurrentRunningGame();
            if (mAchievementObtainedListener != null) {
                mAchievementObtainedListener.onAchievementObtained(null);
            }
            return;
        }
        // Save achievements
        if (mCacheNewAchievements == null) {
            mCacheNewAchievements = new ArrayList<>(0);
        }
        if (mCacheNewAchievements.size() > 0) {
            // The whole list is saved, not just the new ones, so stored state matches the merged
            // list built in updateAchievements.
            AchievementManager.saveAchievements(mGameId, mAchievements);
        }
        // Pause the game
        GameLauncher.getInstance().pauseCurrentRunningGame();
        // Notify app
        if (mAchievementObtainedListener != null) {
            // The listener gets the cache list itself, which is cleared as soon as it returns;
            // copy it to keep the entries.
            mAchievementObtainedListener.onAchievementObtained(mCacheNewAchievements);
        }
        // Clear last mAchievements cache
        mCacheNewAchievements.clear();
    }

    public void registerOnAchievementObtainedListener(OnAchievementObtainedListener
                                                              listener) {
        mAchievementObtainedListener = listener;
    }

    public void unregisterOnAchievementObtainedListener() {
        mAchievementObtainedListener = null;
    }

    /**
     * Mark an achievement as obtained and cache it.
     *
     * @param nameOrId achievement name or id to find a model
     * @return true if it was found and not obtained before.
     */
    private boolean obtainAchievementByNameOrId(String nameOrId) {
        // This relies on the caller having created mCacheNewAchievements first.
        AchievementModel achievementModel = getAchievementByNameOrId(nameOrId);
        if (achievementModel != null && !achievementModel.isObtained()) {
            achievementModel.setObtained(true);
            achievementModel.setWhen(new Date().getTime() / 1000);
            mCacheNewAchievements.add(achievementModel);
            return true;
        }
        return false;
    }

    /**
     * Update achievements from both the storage and the script.
     */
    private void updateAchievements() {
        // A null or empty stored list means the definitions from achievements.json are used as
        // they are. Otherwise the file still defines which achievements exist, and stored entries
        // only supply obtained state and time.
        mAchievements = AchievementManager.getAchievementsInStorage(mGameId);
        if (mAchievements == null || mAchievements.size() == 0) {
            mAchievements = ModelsParser.getAchievementModelsFromFile(
                    String.format("%s/script/achievements.json", mGameId));
        } else {
            // Update User achievement status by the achievements.json
            List<AchievementModel> scriptAchievements = mAchievements;
            mAchievements = ModelsParser.getAchievementModelsFromFile(
                    String.format("%s/script/achievements.json", mGameId));
            // If the file cannot be parsed, mAchievements stays null and the stored state is not
            // carried over.
            if (mAchievements != null) {
                Map<String, AchievementModel> achievementStorageIdMap = new HashMap<>(scriptAchievements.size());
                for (AchievementModel model : scriptAchievements) {
                    achievementStorageIdMap.put(model.getId(), model);
                }
                AchievementModel fileAchievement;
                for (AchievementModel uploadAchievement : mAchievements) {
                    // Sync achievement status into parsed achievement list from script file
                    fileAchievement = achievementStorageIdMap.get(uploadAchievement.getId());
                    // Matching is by id only. Stored entries whose id no longer appears in the
                    // file are dropped.
                    if (fileAchievement != null) {
                        uploadAchievement.setWhen(fileAchievement.getWhen());
                        uploadAchievement.setObtained(fileAchievement.isObtained());
                    }
                }
                achievementStorageIdMap.clear();
                scriptAchievements.clear();
            }
        }

        mAchievementNameMap = new HashMap<>(mAchievements == null ? 0 : mAchievements.size());
        mAchievementIdMap = new HashMap<>(mAchievements == null ? 0 : mAchievements.size());
        List<AchievementModel> invalidAchievements = new ArrayList<>(0);
        if (mAchievements != null) {
            for (AchievementModel achievementModel : mAchievements) {
                // Entries with an empty id are collected first and removed after the loop, because
                // removing them while iterating would throw ConcurrentModificationException.
                if (TextUtils.isEmpty(achievementModel.getId())) {
                    invalidAchievements.add(achievementModel);
                } else {
                    // With duplicate names or ids, the entry that comes later wins in that map.
                    mAchievementNameMap.put(achievementModel.getName(), achievementModel);
                    mAchievementIdMap.put(achievementModel.getId(), achievementModel);
                }
            }
        }

        // Remove invalid mAchievements from the list that has been configured wrong.
        if (mAchievements != null) {
            mAchievements.removeAll(invalidAchievements);
        }
    }

    /**
     * Listener for obtained mAchievements. The app can show
     * the achievements dialog etc.
     * The param {@code obtainedAchievements} is the current new obtained mAchievements
     * but not all of them.
     * IMPORTANT: You can get all mAchievements of current game by calling
     * {@link #getAchievements()}
     */
    public interface OnAchievementObtainedListener {
        void onAchievementObtained(List<AchievementModel> obtainedAchievements);
    }
}
