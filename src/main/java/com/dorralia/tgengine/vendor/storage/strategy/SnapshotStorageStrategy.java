/*
 * Declares the storage operations GameSnapshotManager delegates to for saving, updating, listing,
 * finding and deleting multi-scene and timeline snapshots, each scoped to a game ID. Lookups are
 * marked nullable, and the manager passes their results straight back to its own callers.
 */
package com.dorralia.tgengine.vendor.storage.strategy;

import android.support.annotation.Nullable;

import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;

import java.util.List;

/**
 * 【快照】快照的存储策略：快照是记录当前历史游戏进展的存储
 */
public interface SnapshotStorageStrategy {
    /**
     * 保存多场景历史游戏的快照
     */
    void saveMultiscenes(String gameId, String name, MultiscenesGameSnapshotModel model);

    /**
     * 保存多线剧情历史游戏的存档
     */
    void saveTimelineScenes(String gameId, String name, TimelineGameSnapshotModel model);
    /**
     * 更新多线剧情历史游戏的存档
     */
    void updateTimelineScenes(String gameId, String snapshotName, TimelineGameSnapshotModel model);

    /**
     * The manager removes the auto-archive entry from the returned list in place, so the list is
     * modified after this call returns.
     */
    @Nullable
    List<MultiscenesGameSnapshotModel> getMultiscenesGameSnapshotsByGameID(String gameId);

    @Nullable
    List<TimelineGameSnapshotModel> getTimelineGameSnapshotsByGameID(String gameId);

    /**
     * 根据快照id，找到该快照
     */
    @Nullable
    MultiscenesGameSnapshotModel getMultiscenesGameSnapshotBySnapshotId(String gameId, String snapShotId);

    /**
     * 根据快照id，找到该快照
     */
    @Nullable
    TimelineGameSnapshotModel getTimelineGameSnapshotBySnapshotId(String gameId, String snapShotId);

    @Nullable
    MultiscenesGameSnapshotModel getMultiscenesGameSnapshotBySnapshotName(String gameId, String name);

    /**
     * The manager finds the timeline auto-archive through this lookup, passing its derived name
     * such as "g1_auto_archive".
     */
    @Nullable
    TimelineGameSnapshotModel getTimelineGameSnapshotBySnapshotName(String gameId, String name);

    /**
     * 删除多场景游戏快照
     * @param gameObjectId 历史游戏ID
     * @param snapshotName 快照名
     */
    void deleteMultiscenesGameSnapshotBySnapshotName(String gameObjectId, String snapshotName);

    /**
     * 删除多线剧情游戏快照
     * @param gameObjectId 历史游戏ID
     * @param snapshotName 快照名
     */
    void deleteTimelineGameSnapshotBySnapshotName(String gameObjectId, String snapshotName);
}
