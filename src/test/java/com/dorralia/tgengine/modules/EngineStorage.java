package com.dorralia.tgengine.modules;

import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.snapshot.GameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.achivement.AchievementManager;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.util.ArrayList;

/**
 * The engine's store lives as long as the test JVM: the screen tests leave no snapshots and no
 * obtained achievements of the sample games behind.
 */
public class EngineStorage {

    public static void clear() {
        for (GameSnapshotModel model : GameSnapshotManager.getTimelineGameSnapshotsByGameID("timeline_sample")) {
            GameSnapshotManager.deleteTimelineGameSnapshotBySnapshotName("timeline_sample", model.getName());
        }
        for (GameSnapshotModel model : GameSnapshotManager.getMultiscenesGameSnapshotsByGameID("multiscenes_sample")) {
            GameSnapshotManager.deleteMultiscenesGameSnapshotBySnapshotName("multiscenes_sample", model.getName());
        }
        AchievementManager.saveAchievements("timeline_sample", new ArrayList<AchievementModel>());
        AchievementManager.saveAchievements("multiscenes_sample", new ArrayList<AchievementModel>());
    }
}
