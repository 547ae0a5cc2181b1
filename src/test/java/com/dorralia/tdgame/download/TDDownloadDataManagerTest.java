/*
 * Follows one novel download record through TDDownloadDataManager by its token: added as started,
 * listed as not completed, moved to the completed list when marked finished, and gone after
 * removal.
 */
package com.dorralia.tdgame.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.model.NovelData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TDDownloadDataManagerTest {

    @Test
    public void novelDownloadMovesFromNotCompletedToCompletedAndIsRemoved() {
        TDDownloadDataManager manager = TDDownloadDataManager.getInstance(RuntimeEnvironment.getApplication());
        // Built with Gson from JSON so the fields get the values their serialized names map to,
        // such as author "Ann".
        NovelData novel = new Gson().fromJson("{\"id\":12,\"name\":\"Book\",\"author\":\"Ann\","
                + "\"size\":\"1MB\",\"update_at\":\"2020-01-02 03:04:05\"}", NovelData.class);
        manager.addNovelDownloadData(21, DownloadStatus.START, novel);

        DownloadData data = manager.getNotCompletedDownloadData().get(0);
        assertEquals(21, data.getToken());
        // A novel's history entry carries type 2 and the author copied from the NovelData.
        assertEquals(2, data.getHistoryData().getType());
        assertEquals("Ann", data.getHistoryData().getAuthor());

        // FINISHED moves token 21 out of the not-completed list and into the completed one.
        manager.updateDownloadData(21, DownloadStatus.FINISHED);
        assertTrue(manager.getNotCompletedDownloadData().isEmpty());
        assertEquals(21, manager.getCompletedDownloadData().get(0).getToken());

        manager.removeDownloadData(21);
        assertNull(manager.getDownloadDataByToken(21));
    }
}
