/*
 * Checks the app's shared GameHistoryManager under Robolectric. Creating a history for "g1" with
 * version 3 and then 5 leaves the history found for "g1" at version 5. A game id that was never
 * created, "g2", finds null.
 */
package com.dorralia.tdgame.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameHistoryManagerTest {

    @Test
    public void createKeepsOneHistoryPerGameWithTheLatestVersion() {
        GameHistoryManager manager = GameHistoryManager.getInstance(RuntimeEnvironment.getApplication());
        manager.createGameHistory("g1", 3);
        manager.createGameHistory("g1", 5);

        assertEquals(5, manager.findHistoryByGameId("g1").getResourceVersionCode());
        assertNull(manager.findHistoryByGameId("g2"));
    }
}
