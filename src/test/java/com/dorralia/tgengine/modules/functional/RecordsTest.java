/*
 * Plays the timeline sample and saves a named snapshot "slot1" through the fragment. It then
 * leaves the screen, reopens it to resume the auto-save, and opens slot1 from the records screen.
 * Each time the timeline's item contents must match the first run. The game is ended and engine
 * storage is cleared after the test, because the store outlives it.
 */
package com.dorralia.tgengine.modules.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.EngineStorage;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.functional.activity.RecordsActivity;
import com.dorralia.tgengine.modules.timeline.TimelineGameActivity;
import com.dorralia.tgengine.modules.timeline.fragment.TimelineGameFragment;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.vendor.controller.GameLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Leaving the timeline screen saves it; a saved snapshot is listed and opened where it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class RecordsTest {

    /**
     * Ends any running game and clears the stored snapshots and achievements so the next test
     * starts empty.
     */
    @After
    public void tearDown() {
        GameLauncher.getInstance().terminateCurrentRunningGame();
        EngineStorage.clear();
    }

    /**
     * Reads each item's content in order, and also checks that the list ends on an options item,
     * so the timeline has stopped at a choice.
     */
    private static List<String> contents(ActivityController<TimelineGameActivity> controller) {
        ListAdapter adapter = ((ListView) controller.get().findViewById(R.id.lv_timeline)).getAdapter();
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            contents.add(((TimelineItem) adapter.getItem(i)).getContent());
        }
        assertTrue(adapter.getItem(adapter.getCount() - 1) instanceof TimelineOptionsItem);
        return contents;
    }

    private static ActivityController<TimelineGameActivity> open(Intent intent) {
        ActivityController<TimelineGameActivity> controller =
                Robolectric.buildActivity(TimelineGameActivity.class, intent).setup();
        // Runs 10 s of simulated main-looper time so delayed timeline steps are posted before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return controller;
    }

    @Test
    public void leavingSavesAndARecordOpensWhereItWas() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimelineGameActivity.class)
                .putExtra(IntentArgs.ARG_GAME_ID, "timeline_sample");
        ActivityController<TimelineGameActivity> game = open(start);
        List<String> played = contents(game);
        // A named snapshot, as a host app's store dialog saves it through the fragment.
        assertTrue(((TimelineGameFragment) game.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).saveGameState("slot1"));
        // Destroying the screen is what triggers the auto-save that the next open resumes.
        game.pause().stop().destroy();

        // Start again resumes the auto-saved timeline.
        ActivityController<TimelineGameActivity> resumed = open(start);
        // The resumed list must match the first one item for item.
        assertEquals(played, contents(resumed));
        resumed.pause().stop().destroy();

        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordsActivity.class)
                        .putExtra(IntentArgs.ARG_GAME_ID, "timeline_sample")).setup().get();
        ListView lv = (ListView) records.findViewById(R.id.lv_records);
        // Only the named slot is listed, so the auto-save is not among the records.
        assertEquals(1, lv.getChildCount());
        assertEquals("slot1", ((TextView) lv.getChildAt(0)).getText().toString());
        lv.performItemClick(lv.getChildAt(0), 0, 0);

        // The record click starts a timeline screen carrying the snapshot name.
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals("slot1", opened.getStringExtra(IntentArgs.ARG_SNAPSHOT_NAME));
        ActivityController<TimelineGameActivity> restored = open(opened);
        // Opening from the snapshot restores the same items as at save time.
        assertEquals(played, contents(restored));
        restored.pause().stop().destroy();
    }
}
