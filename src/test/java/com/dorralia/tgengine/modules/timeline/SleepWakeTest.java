/*
 * Checks how a sleeping timeline game wakes. openSleptFor stores an auto-save whose only item is a
 * 60 s sleep in S006 that started a given number of seconds ago, then opens the game screen on it.
 * A finished sleep wakes on open into scene S008, while an unfinished one schedules an alarm for
 * the remaining time. A wake-up broadcast wakes the open game only when it names that game, and
 * otherwise posts a notification.
 */
package com.dorralia.tgengine.modules.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.TGEngine;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.modules.EngineStorage;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;
import com.dorralia.tgengine.modules.timeline.model.storage.TimelineItemStore;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A sleeping timeline game wakes once its sleep time has passed, and not before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class SleepWakeTest {

    /**
     * Used both as the archive key for the timeline items and as the snapshot name, the auto-save
     * that opening the game resumes from.
     */
    private static final String AUTO_ARCHIVE = "timeline_sample_auto_archive";

    /**
     * Kept so tearDown can destroy the screen before the game is ended.
     */
    private ActivityController<TimelineGameActivity> mGame;

    @After
    public void tearDown() {
        // Leaving the screen unregisters its interpreter from the event bus.
        if (mGame != null) {
            mGame.pause().stop().destroy();
        }
        GameLauncher.getInstance().terminateCurrentRunningGame();
        EngineStorage.clear();
    }

    /**
     * Saves a timeline that ends in S006's 60 s sleep, sent secondsAgo, then opens the game.
     */
    private ListView openSleptFor(int secondsAgo) {
        GameLauncher launcher = GameLauncher.getInstance();
        // Launching the game gives access to its scene and role runtimes, which the snapshot
        // needs.
        GameModel game = launcher.launchGameById("timeline_sample");
        SceneModel s006 = launcher.getScenesRuntime().getSceneById("S006");
        TimelineSleepingItem sleeping = TimelineSleepingItem.get(s006.getScenario(), s006.getLocationID(), "zzz", 60);
        // Moves the sleep's start back: at 61 s ago the 60 s sleep is over, and at 20 s ago 40 s
        // remain.
        sleeping.setCachedLocalNotificationSentDate(new Date(System.currentTimeMillis() - secondsAgo * 1000L));
        // The scene the game wakes into.
        sleeping.getCacheLocalNotificationUserInfo().put("arg_scene_id", "S008");
        List<TimelineItem> items = new ArrayList<>();
        items.add(sleeping);
        // The items are stored under the same key as the snapshot saved next, which resumes at
        // S006.
        TimelineItemStore.saveTimelineItems(items, AUTO_ARCHIVE, "timeline_sample");
        RolesRuntime roles = launcher.getRolesRuntime();
        GameSnapshotManager.saveTimeline(AUTO_ARCHIVE, game, roles.getAllRunningRoleModels(), roles.getMainRole(), "S006", AUTO_ARCHIVE);
        // Ends the game so the screen launches it afresh from the saved state.
        launcher.terminateCurrentRunningGame();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimelineGameActivity.class)
                .putExtra(IntentArgs.ARG_GAME_ID, "timeline_sample");
        mGame = Robolectric.buildActivity(TimelineGameActivity.class, intent).setup();
        ListView lv = (ListView) mGame.get().findViewById(R.id.lv_timeline);
        // Five simulated seconds let the resume logic add any wake-up items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return lv;
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void passedSleepWakesTheGameOnResume() {
        ListView lv = openSleptFor(61);
        // Item 0 is the sleep and item 1 is the first line of the woken scene.
        assertEquals("天亮了，她的信号再也没有出现。", ((TimelineItem) lv.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void unfinishedSleepWaitsForTheRestOfItsTime() {
        // Captured before opening: the alarm time comes from the sleep's start plus 60 s, so the
        // gap to now is about 40 s.
        long now = System.currentTimeMillis();
        ListView lv = openSleptFor(20);
        // Only the sleep item is shown, because nothing has woken.
        assertEquals(1, lv.getAdapter().getCount());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        assertNotNull(alarm);
        long remaining = alarm.getTriggerAtMs() - now;
        // About 40 s are left of the 60 s sleep (the test itself takes a moment either side).
        assertTrue(String.valueOf(remaining), remaining > 30000 && remaining < 50000);
    }

    /** The wake-up broadcast that SleepInterpreter schedules for the game. */
    private static void wakeUp(String gameId) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(TGEngineConfigure.getTimelineWakupIntentAction(app))
                .putExtra("arg_scene_id", "S008").putExtra("arg_title", "午夜信号")
                .putExtra("arg_content", "hello").putExtra("arg_game_id", gameId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void wakeUpWithTheGameScreenOpenWakesOnlyThatGame() {
        ListView lv = openSleptFor(20);
        // Registered so that the engine knows which screen a wake-up notification opens.
        TGEngine.registerTimelineGameActivityClass(TimelineGameActivity.class);
        // A wake-up for a different game leaves this list unchanged and posts a notification whose
        // id is that game's id hash.
        wakeUp("another_game");
        assertEquals(1, lv.getAdapter().getCount());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification("another_game".hashCode()));

        wakeUp("timeline_sample");
        // A wake-up for the open game wakes it in place, and the notification count stays at the
        // one for the other game.
        assertEquals("天亮了，她的信号再也没有出现。", ((TimelineItem) lv.getAdapter().getItem(1)).getContent());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void wakeUpWithNoGameScreenNotifies() {
        TGEngine.registerTimelineGameActivityClass(TimelineGameActivity.class);
        // With no game screen open, the wake-up becomes a notification instead.
        wakeUp("timeline_sample");

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the hash of the game id, and it carries arg_content as
        // its text and an intent that opens the game screen for that game.
        Notification notification = shadowOf(nm).getNotification("timeline_sample".hashCode());
        assertEquals("hello", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TimelineGameActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("timeline_sample", opens.getStringExtra(IntentArgs.ARG_GAME_ID));
    }
}
