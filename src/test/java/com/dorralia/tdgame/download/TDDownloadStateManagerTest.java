/*
 * Checks TDDownloadStateManager's rows keyed by token: add, lookup by URL or token, update and
 * remove.
 */
package com.dorralia.tdgame.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorralia.tdgame.download.data.DownloadStateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TDDownloadStateManagerTest {

    @Test
    public void statesAreAddedOncePerTokenUpdatedAndRemoved() {
        TDDownloadStateManager manager = TDDownloadStateManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addStateToDB(7, -1, 0, "http://h/g.zip", "g");
        // Same token 7 again: the URL lookup still returns the first row's name, so the second add
        // does not replace it.
        manager.addStateToDB(7, 3, 0, "http://h/other.zip", "other");
        assertEquals("g", manager.getStateByUrl("http://h/g.zip").getName());

        manager.updateStateInDB(7, 1, 40.0, true);
        // The last argument decides whether the percent is written: state becomes 2, but the
        // percent stays at 40.0 from the call before.
        manager.updateStateInDB(7, 2, 90.0, false);
        DownloadStateData state = manager.getStateByToken(7);
        assertEquals(2, state.getState());
        assertEquals(40.0, state.getPercent(), 0);

        manager.removeStateFromDB(7);
        assertNull(manager.getStateByToken(7));
    }
}
