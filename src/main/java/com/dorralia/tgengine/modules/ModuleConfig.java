/*
 * Plugs the Realm-backed snapshot and achievement storage strategies into their managers through
 * static setters.
 */
package com.dorralia.tgengine.modules;

import android.content.Context;

import com.dorralia.tgengine.realm.storage.achievement.RealmAchievementStorageStrategy;
import com.dorralia.tgengine.realm.storage.snapshot.RealmSnapshotStorageStrategy;
import com.dorralia.tgengine.vendor.storage.manager.achivement.AchievementManager;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

public class ModuleConfig {
  /**
   * Must set this before use "GameSnapshotManager".
   */
  public static void initStorageStrategy(Context context) {
    // The context only reaches the strategies' getInstance factories, and the managers receive the
    // strategies those factories return.
    GameSnapshotManager.setStorageStrategy(RealmSnapshotStorageStrategy.getInstance(context));
    AchievementManager.setStorageStrategy(RealmAchievementStorageStrategy.getInstance(context));
  }
}
