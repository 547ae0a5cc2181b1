/*
 * Builds the two kinds of game snapshot, multi-scene and timeline, from game state supplied by the
 * caller so that GameSnapshotManager can hand them to a storage strategy. Each builder copies its
 * arguments onto a new model through setters, then stamps the current time and a newly generated
 * UUID. Two calls with identical arguments therefore still yield snapshots with different object
 * IDs and update times. Neither method checks its arguments, so null values pass straight through
 * to the setters.
 */
package com.dorralia.tgengine.vendor.storage.factory;

import com.dorralia.tgengine.util.UUIDHelper;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;

import java.util.Date;
import java.util.List;

public class GameSnapshotModelFactory {
    public static MultiscenesGameSnapshotModel newMultiscenesGameSnapshotModel(String name, GameModel gameModel, String holdingSceneId, RoleModel mainRole) {
        MultiscenesGameSnapshotModel multiscenesGameSnapshotModel = new MultiscenesGameSnapshotModel();
        multiscenesGameSnapshotModel.setName(name);
        multiscenesGameSnapshotModel.setGame(gameModel);
        multiscenesGameSnapshotModel.setHoldingSceneID(holdingSceneId);
        multiscenesGameSnapshotModel.setMainRole(mainRole);
        multiscenesGameSnapshotModel.setUpdateAt(new Date());
        multiscenesGameSnapshotModel.setObjectID(UUIDHelper.generateUUID());
        return multiscenesGameSnapshotModel;
    }

    /**
     * Unlike the multi-scene builder, this one also records the full role list and an external
     * link alongside the main role.
     */
    public static TimelineGameSnapshotModel newTimelineGameSnapshotModel(String name, GameModel gameModel, List<RoleModel> allRoles, RoleModel mainRole, String holdingSceneId, String externalLink) {
        TimelineGameSnapshotModel timelineScenesGameSnapshotModel = new TimelineGameSnapshotModel();
        timelineScenesGameSnapshotModel.setName(name);
        timelineScenesGameSnapshotModel.setGame(gameModel);
        timelineScenesGameSnapshotModel.setAllRoles(allRoles);
        timelineScenesGameSnapshotModel.setMainRole(mainRole);
        timelineScenesGameSnapshotModel.setHoldingSceneID(holdingSceneId);
        timelineScenesGameSnapshotModel.setExternalLink(externalLink);
        timelineScenesGameSnapshotModel.setUpdateAt(new Date());
        timelineScenesGameSnapshotModel.setObjectID(UUIDHelper.generateUUID());
        return timelineScenesGameSnapshotModel;
    }
}
