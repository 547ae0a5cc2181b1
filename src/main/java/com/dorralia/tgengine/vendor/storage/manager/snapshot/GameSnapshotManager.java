/*
 * Saves, looks up and deletes game snapshots (saved progress) through one static
 * SnapshotStorageStrategy, in a multi-scene flavour and a timeline flavour. Save and update calls
 * first build a fresh model with GameSnapshotModelFactory and then pass it to the strategy, keyed
 * by the game model's object ID. A null game model makes them return without building anything.
 * Every operation does nothing, or returns null, until setStorageStrategy has installed a
 * strategy. A game may also have an automatic archive whose name is derived from its ID; list
 * queries hide it, while dedicated methods fetch or delete it.
 */
package com.dorralia.tgengine.vendor.storage.manager.snapshot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.snapshot.GameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.factory.GameSnapshotModelFactory;
import com.dorralia.tgengine.vendor.storage.strategy.SnapshotStorageStrategy;

import java.util.List;

/**
 * 【快照】快照的管理器：快照是记录当前历史游戏进展的存储
 */
public class GameSnapshotManager {
    /**
     * Format pattern for the auto-archive name: game ID "g1" gives "g1_auto_archive", and
     * String.format turns a null ID into "null_auto_archive".
     */
    public static final String AUTO_ARCHIVE = "%s_auto_archive";

    private static SnapshotStorageStrategy sStorageStrategy;
    /**
     * Only the reference is swapped; passing null disables every operation below.
     */
    public static void setStorageStrategy(SnapshotStorageStrategy strategy) {
        if (sStorageStrategy != strategy) {
            sStorageStrategy = strategy;
        }
    }

    /**
     * 保存多场景游戏的存档
     * 1 根据参数生成MultiscenesGameSnapshotModel实例
     * 2 进行保存
     */
    public static void saveMultiscenes(String name, GameModel gameModel, String holdingSceneId, RoleModel mainRole) {
        if (gameModel == null) {
            return;
        }

        // The snapshot is built before the strategy check, so with no strategy installed it is
        // created and then discarded.
        MultiscenesGameSnapshotModel model = GameSnapshotModelFactory.newMultiscenesGameSnapshotModel(name, gameModel, holdingSceneId, mainRole);
        if (sStorageStrategy != null) {
            sStorageStrategy.saveMultiscenes(gameModel.getObjectId(), name, model);
        }
    }

    /**
     * 保存多线剧情模式的存档
     */
    public static void saveTimeline(String name, GameModel gameModel, List<RoleModel> allRoles, RoleModel mainRole, String holdingSceneId, String externalLink) {
        if (gameModel == null) {
            return;
        }
        TimelineGameSnapshotModel model = GameSnapshotModelFactory.newTimelineGameSnapshotModel(name, gameModel, allRoles, mainRole, holdingSceneId, externalLink);
        if (sStorageStrategy != null) {
            sStorageStrategy.saveTimelineScenes(gameModel.getObjectId(), name, model);
        }
    }

    /**
     * 更新多线剧情模式的存档
     */
    public static void updateTimeline(String snapshotName, String gameId, GameModel gameModel, List<RoleModel> allRoles, RoleModel mainRole, String holdingSceneId, String externalLink) {
        if (gameModel == null) {
            return;
        }
        // The strategy receives snapshotName to pick the stored record to update. The model passed
        // with it carries a newly generated object ID and the current time.
        TimelineGameSnapshotModel model = GameSnapshotModelFactory.newTimelineGameSnapshotModel(gameId, gameModel, allRoles, mainRole, holdingSceneId, externalLink);
        if (sStorageStrategy != null) {
            sStorageStrategy.updateTimelineScenes(gameModel.getObjectId(), snapshotName, model);
        }
    }

    @Nullable
    public static List<MultiscenesGameSnapshotModel> getMultiscenesGameSnapshotsByGameID(String gameId) {
        // Stays null when no strategy is installed. Otherwise it holds the strategy's list, with
        // the auto-archive entry removed in place.
        List<MultiscenesGameSnapshotModel> gameSnapshots = null;
        if (sStorageStrategy != null) {
            gameSnapshots = sStorageStrategy.getMultiscenesGameSnapshotsByGameID(gameId);
            filterAutoArchive(gameId, gameSnapshots);
        }
        return gameSnapshots;
    }

    @Nullable
    public static List<TimelineGameSnapshotModel> getTimelineGameSnapshotsByGameID(String gameId) {
        List<TimelineGameSnapshotModel> gameSnapshots = null;
        if (sStorageStrategy != null) {
            gameSnapshots = sStorageStrategy.getTimelineGameSnapshotsByGameID(gameId);
            // Applies the same filtering as the multi-scene list, so the auto-archive never shows
            // among ordinary timeline saves.
            filterAutoArchive(gameId, gameSnapshots);
        }
        return gameSnapshots;
    }

    /**
     * 根据快照id，找到该快照
     */
    @Nullable
    public static MultiscenesGameSnapshotModel getMultiscenesGameSnapshotBySnapshotId(@NonNull String gameId, @NonNull String snapShotId) {
        return sStorageStrategy != null ? sStorageStrategy.getMultiscenesGameSnapshotBySnapshotId(gameId, snapShotId) : null;
    }

    @Nullable
    public static TimelineGameSnapshotModel getTimelineGameSnapshotBySnapshotId(@NonNull String gameId, @NonNull String snapShotId) {
        return sStorageStrategy != null ? sStorageStrategy.getTimelineGameSnapshotBySnapshotId(gameId, snapShotId) : null;
    }

    @Nullable
    public static MultiscenesGameSnapshotModel getMultiscenesGameSnapshotBySnapshotName(@Nullable String gameId, @Nullable String name) {
        return sStorageStrategy != null ? sStorageStrategy.getMultiscenesGameSnapshotBySnapshotName(gameId, name) : null;
    }

    @Nullable
    public static TimelineGameSnapshotModel getTimelineGameSnapshotBySnapshotName(@Nullable String gameId, @Nullable String name) {
        return sStorageStrategy != null ? sStorageStrategy.getTimelineGameSnapshotBySnapshotName(gameId, name) : null;
    }

    public static TimelineGameSnapshotModel getTimelineAutoArchiveGameSnapshot(String gameId) {
        // Looks up the auto-archive by its derived name, for example "g1_auto_archive" for game
        // "g1". Without an installed strategy the result is null.
        String autoArchiveName = String.format(AUTO_ARCHIVE, gameId);
        return getTimelineGameSnapshotBySnapshotName(gameId, autoArchiveName);
    }

    public static void deleteTimelineAutoArchiveGameSnapshot(String gameId) {
        // Targets the same record that getTimelineAutoArchiveGameSnapshot finds, identified by the
        // same derived name.
        String autoArchiveName = String.format(AUTO_ARCHIVE, gameId);
        if (sStorageStrategy != null) {
            sStorageStrategy.deleteTimelineGameSnapshotBySnapshotName(autoArchiveName, gameId);
        }
    }

    /**
     * 删除多场景游戏快照
     * @param gameObjectId 历史游戏ID
     * @param snapshotName 快照名
     */
    public static void deleteMultiscenesGameSnapshotBySnapshotName(String gameObjectId, String snapshotName) {
        if (sStorageStrategy != null) {
            sStorageStrategy.deleteMultiscenesGameSnapshotBySnapshotName(snapshotName, gameObjectId);
        }
    }

    /**
     * 删除多线剧情游戏快照
     * @param gameObjectId 历史游戏ID
     * @param snapshotName 快照名
     */
    public static void deleteTimelineGameSnapshotBySnapshotName(String gameObjectId, String snapshotName) {
        if (sStorageStrategy != null) {
            sStorageStrategy.deleteTimelineGameSnapshotBySnapshotName(snapshotName, gameObjectId);
        }
    }

    /**
     * 过滤掉自动存档（通过命名过滤）
     */
    private static void filterAutoArchive(String gameId, List<? extends GameSnapshotModel> gameSnapshots) {
        if (TextUtils.isEmpty(gameId) || gameSnapshots == null) {
            return;
        }
        // For gameId "g1" the loop looks for a snapshot named exactly "g1_auto_archive". A null
        // getName() is harmless because equals is called on the built name.
        String autoArchiveName = String.format(AUTO_ARCHIVE, gameId);
        GameSnapshotModel shouldRemove = null;
        for (GameSnapshotModel gameSnapshotModel : gameSnapshots) {
            if (autoArchiveName.equals(gameSnapshotModel.getName())) {
                shouldRemove = gameSnapshotModel;
                // Stops at the first match, so a second snapshot with the same name would stay in
                // the list.
                break;
            }
        }
        if (shouldRemove != null) {
            // Removes from the caller's list in place, so the list returned by the strategy must
            // support remove; an unmodifiable list would throw UnsupportedOperationException.
            gameSnapshots.remove(shouldRemove);
        }
    }
}
