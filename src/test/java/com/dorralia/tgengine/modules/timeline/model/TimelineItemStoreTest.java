/*
 * Builds one timeline item of each kind from the launched sample game's scenes and saves the list
 * under a slot and game id with TimelineItemStore. It reads the list back and compares class,
 * style, id and content at each position, plus the fields peculiar to each kind, then deletes the
 * slot. The game must be launched first because the items are made from ScenesRuntime scenes, and
 * tearDown terminates it.
 */
package com.dorralia.tgengine.modules.timeline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineDialogItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineEndingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineInputItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineMonitorItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;
import com.dorralia.tgengine.modules.timeline.model.storage.TimelineItemStore;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A snapshot's timeline items come back from the store as they were saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class TimelineItemStoreTest {

    @After
    public void tearDown() {
        GameLauncher.getInstance().terminateCurrentRunningGame();
    }

    @Test
    public void itemsRoundTripWithTheirClassesAndState() {
        GameLauncher.getInstance().launchGameById("timeline_sample");
        ScenesRuntime scenes = GameLauncher.getInstance().getScenesRuntime();

        // An options item over the answers of S002 with index 1 selected; the read-back copy must
        // keep both the titles and that index.
        TimelineOptionsItem options = TimelineOptionsItem.get(scenes.getSceneById("S002").getQuestion().getAnswers(), 1);
        TimelineInputItem input = TimelineInputItem.get(false, null, scenes.getSceneById("S003").getInput(), "S003");
        // Marks the item as answered, which the read-back isUserDidInput must keep; its next scene
        // is expected to be S005, the scene that the S003 input model names.
        input.userDidInput("K7");
        TimelineSleepingItem sleeping = TimelineSleepingItem.get(scenes.getSceneById("S006").getScenario(), "L001", "zzz", 60);
        sleeping.setCachedLocalNotificationSentDate(new Date(1765843200000L));
        // The user info map is written after construction; the read-back copy must hold the entry,
        // and the test expects getNextSceneID to give the same scene.
        sleeping.getCacheLocalNotificationUserInfo().put("arg_scene_id", "S008");
        List<TimelineItem> saved = Arrays.asList(
                TimelineDialogItem.get(scenes.getSceneById("S001"), "line", 1), options, input, sleeping,
                TimelineLoadingItem.get(2.5f), TimelineMonitorItem.get("S005"),
                TimelineEndingItem.get(scenes.getSceneById("S008"), "结局", "end", 0));
        // saveTimelineItems reports success as a boolean.
        assertTrue(TimelineItemStore.saveTimelineItems(saved, "slot", "timeline_sample"));

        List<TimelineItem> read = TimelineItemStore.getTimelineItems("slot", "timeline_sample");
        assertEquals(saved.size(), read.size());
        // Items must come back in saved order, since the loop compares them by index.
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(saved.get(i).getClass(), read.get(i).getClass());
            assertEquals(saved.get(i).getStyle(), read.get(i).getStyle());
            assertEquals(saved.get(i).getObjectID(), read.get(i).getObjectID());
            assertEquals(saved.get(i).getContent(), read.get(i).getContent());
        }
        assertEquals("S002", ((TimelineDialogItem) read.get(0)).getNextSceneID());
        assertEquals(1, ((TimelineDialogItem) read.get(0)).getDialogIndexOfScenario());
        assertEquals("保持沉默", ((TimelineOptionsItem) read.get(1)).getAllOptionTitles().get(1));
        assertEquals(1, ((TimelineOptionsItem) read.get(1)).getSelectedOptionIndex());
        assertTrue(((TimelineInputItem) read.get(2)).isUserDidInput());
        assertEquals("S005", ((TimelineInputItem) read.get(2)).getNextSceneID());
        TimelineSleepingItem sleepingRead = (TimelineSleepingItem) read.get(3);
        // Times are compared in whole seconds (getTime() / 1000), so storage that drops
        // milliseconds still passes.
        assertEquals(sleeping.getCachedLocalNotificationSentDate().getTime() / 1000,
                sleepingRead.getCachedLocalNotificationSentDate().getTime() / 1000);
        assertEquals("S008", sleepingRead.getCacheLocalNotificationUserInfo().get("arg_scene_id"));
        assertEquals("S008", sleepingRead.getNextSceneID());
        assertEquals(60f, sleepingRead.getAnimationDurationInSec(), 0f);
        assertEquals(2.5f, ((TimelineLoadingItem) read.get(4)).getLoadingDurationInSec(), 0f);
        assertEquals("S005", ((TimelineMonitorItem) read.get(5)).getNextSceneId());
        assertEquals("结局", ((TimelineEndingItem) read.get(6)).getTitle());
        assertEquals("S008", ((TimelineEndingItem) read.get(6)).getScene().getObjectID());

        TimelineItemStore.deleteTimelineItems("slot", "timeline_sample");
        // After deletion the store gives null, not an empty list.
        assertNull(TimelineItemStore.getTimelineItems("slot", "timeline_sample"));
    }
}
