/*
 * Stores snapshots and achievements of the two sample games through GameSnapshotManager and
 * AchievementManager, then reads them back, in one case straight from a Realm instance. setUp
 * attaches the resource and preference helpers and sets the storage strategy before anything is
 * stored, then empties the stores; tearDown ends the running game and empties them again. The
 * timeline test covers newest-first listing, renaming by update, and keeping the auto-archive
 * snapshot out of the list. The multiscenes test covers lookup by name and by id, and the last
 * test checks that an obtained achievement survives a relaunch.
 */
package com.dorralia.tgengine.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.ModuleConfig;
import com.dorralia.tgengine.realm.helper.RealmStorageHelper;
import com.dorralia.tgengine.realm.snapshot.RLMMultiscenesGameSnapshotModel;
import com.dorralia.tgengine.realm.snapshot.RLMTimelineGameSnapshotModel;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.resource.SharedPreferencesHelper;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.snapshot.GameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.achivement.AchievementManager;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/**
 * Snapshots and achievements of the sample game stored through the managers and the Realm
 * strategies; every manager call opens and closes its own Realm instance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class RealmStorageTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // as TGEngine.onAttachToApplication does
        ResourceHelper.onAttachToApplication(mApp);
        SharedPreferencesHelper.onAttachToApplication(mApp);
        ModuleConfig.initStorageStrategy(mApp);
        // Runs after initStorageStrategy, since clearing goes through AchievementManager as well
        // as Realm.
        clearSampleGameStorage();
    }

    @After
    public void tearDown() {
        GameLauncher.getInstance().terminateCurrentRunningGame();
        clearSampleGameStorage();
    }

    /**
     * The store lives as long as the test JVM: no snapshots and no obtained achievements before
     * and after each test.
     */
    private void clearSampleGameStorage() {
        for (String id : new String[]{"timeline_sample", "multiscenes_sample"}) {
            // Each game id has its own named Realm, opened here and closed at the end of the loop
            // body.
            Realm realm = RealmStorageHelper.getRealmForName(mApp, id);
            // Realm allows deletions only inside a write transaction, which is committed before
            // the instance is closed.
            realm.beginTransaction();
            realm.where(RLMTimelineGameSnapshotModel.class).findAll().deleteAllFromRealm();
            realm.where(RLMMultiscenesGameSnapshotModel.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
            // Saving an empty list drops any achievement that an earlier test obtained.
            AchievementManager.saveAchievements(id, new ArrayList<AchievementModel>());
        }
    }

    @Test
    public void timelineSnapshotsAreSavedReadNewestFirstUpdatedAndDeleted() throws InterruptedException {
        GameModel game = GameLauncher.getInstance().launchGameById("timeline_sample");
        RolesRuntime roles = GameLauncher.getInstance().getRolesRuntime();
        String id = game.getObjectId();
        GameSnapshotManager.saveTimeline("first", game, roles.getAllRunningRoleModels(), roles.getMainRole(), "S002", "link1");
        // The pause keeps the two saves apart in time, which the newest-first order asserted next
        // relies on.
        Thread.sleep(5);
        GameSnapshotManager.saveTimeline("second", game, roles.getAllRunningRoleModels(), roles.getMainRole(), "S003", "link2");

        assertEquals(Arrays.asList("second", "first"), names(GameSnapshotManager.getTimelineGameSnapshotsByGameID(id)));
        TimelineGameSnapshotModel first = GameSnapshotManager.getTimelineGameSnapshotBySnapshotName(id, "first");
        assertEquals("S002", first.getHoldingSceneID());
        assertEquals("link1", first.getExternalLink());
        assertEquals(game.getName(), first.getGame().getName());
        assertEquals(roles.getAllRunningRoleModels().size(), first.getAllRoles().size());

        // a new Realm instance of the game's name sees what the saves committed
        Realm realm = RealmStorageHelper.getRealmForName(mApp, id);
        assertEquals(1, realm.where(RLMTimelineGameSnapshotModel.class).equalTo("name", "second").findAll().size());
        realm.close();

        Thread.sleep(5);
        // Updating by object id replaces name, scene and link, so the old name no longer finds
        // anything.
        GameSnapshotManager.updateTimeline(first.getObjectID(), "renamed", game, roles.getAllRunningRoleModels(), roles.getMainRole(), "S004", "link3");
        assertNull(GameSnapshotManager.getTimelineGameSnapshotBySnapshotName(id, "first"));
        assertEquals("S004", GameSnapshotManager.getTimelineGameSnapshotBySnapshotName(id, "renamed").getHoldingSceneID());

        // The AUTO_ARCHIVE pattern filled with the game id gives the auto-archive snapshot's name.
        // It is reachable through getTimelineAutoArchiveGameSnapshot but left out of the game's
        // snapshot list.
        GameSnapshotManager.saveTimeline(String.format(GameSnapshotManager.AUTO_ARCHIVE, id), game, roles.getAllRunningRoleModels(), roles.getMainRole(), "S005", "link4");
        assertNotNull(GameSnapshotManager.getTimelineAutoArchiveGameSnapshot(id));
        // "renamed" comes first because its update is the newest write.
        assertEquals(Arrays.asList("renamed", "second"), names(GameSnapshotManager.getTimelineGameSnapshotsByGameID(id)));
        GameSnapshotManager.deleteTimelineAutoArchiveGameSnapshot(id);
        assertNull(GameSnapshotManager.getTimelineAutoArchiveGameSnapshot(id));
        GameSnapshotManager.deleteTimelineGameSnapshotBySnapshotName(id, "second");
        assertEquals(Collections.singletonList("renamed"), names(GameSnapshotManager.getTimelineGameSnapshotsByGameID(id)));
    }

    @Test
    public void multiscenesSnapshotIsSavedReadByGameIdNameAndIdAndDeleted() {
        GameModel game = GameLauncher.getInstance().launchGameById("multiscenes_sample");
        String id = game.getObjectId();
        GameSnapshotManager.saveMultiscenes("gate", game, "M002", GameLauncher.getInstance().getRolesRuntime().getRoleById("R002"));

        assertEquals(Collections.singletonList("gate"), names(GameSnapshotManager.getMultiscenesGameSnapshotsByGameID(id)));
        MultiscenesGameSnapshotModel byName = GameSnapshotManager.getMultiscenesGameSnapshotBySnapshotName(id, "gate");
        assertEquals("M002", byName.getHoldingSceneID());
        assertEquals("R002", byName.getMainRole().getObjectID());
        assertEquals("gate", GameSnapshotManager.getMultiscenesGameSnapshotBySnapshotId(id, byName.getObjectID()).getName());

        GameSnapshotManager.saveMultiscenes("hall", game, "M003", GameLauncher.getInstance().getRolesRuntime().getRoleById("R002"));
        // Deleting by name removes only that snapshot, and the later "hall" remains.
        GameSnapshotManager.deleteMultiscenesGameSnapshotBySnapshotName(id, "gate");
        assertEquals(Collections.singletonList("hall"), names(GameSnapshotManager.getMultiscenesGameSnapshotsByGameID(id)));
    }

    @Test
    public void obtainedAchievementIsStoredAndReadOnTheNextLaunch() {
        GameLauncher launcher = GameLauncher.getInstance();
        launcher.launchGameById("timeline_sample");
        launcher.getAchievementRuntime().obtainAchievementsByNameOrIdList(Collections.singletonList("A001"));
        // The relaunch below starts new runtimes, so A001 reads as obtained there only if it was
        // stored by these calls or by terminating the game.
        launcher.getAchievementRuntime().notifyAchievementObtained();
        launcher.terminateCurrentRunningGame();

        launcher.launchGameById("timeline_sample");
        assertTrue(launcher.getAchievementRuntime().getAchievementByNameOrId("A001").isObtained());
    }

    /**
     * Keeps the list's order, so the assertions check ordering as well as membership.
     */
    private static List<String> names(List<? extends GameSnapshotModel> snapshots) {
        List<String> names = new ArrayList<>();
        for (GameSnapshotModel snapshot : snapshots) {
            names.add(snapshot.getName());
        }
        return names;
    }
}
