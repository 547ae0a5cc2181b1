/*
 * Drives the history tab through a Robolectric run. It opens two games from the home list, records
 * one as downloaded and played, and queues the other. It then checks the history page, the
 * download page, pausing and resuming the queued download, deleting in manage mode, and the
 * startup pass over download records. Screen helpers come from HomeJobsTest, so the home list must
 * reach its 25 adapter items before rows 4 and 5 are opened. Download records live in the
 * TDDownloadDataManager instance, which persists across tests, so assertions look only at the rows
 * these two games produce.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.download.DownloadHelper;
import com.dorralia.tdgame.download.DownloadStatus;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.TDDownloadInit;
import com.dorralia.tdgame.download.TDDownloadManager;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.my.fragment.ContainerFragment;
import com.dorralia.tdgame.module.my.fragment.ItemFragment;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** The history and downloads tab, reached from the home screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * Runs once before any test in the class, so the home list and the game downloads have the
     * stub server to load from.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @After
    public void idle() {
        // Drains work the last clicks posted on the main looper so it cannot run during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game a home row opens. */
    private static GameModel opened(RecyclerView games, int position) throws Exception {
        // Clicking a game row's content view starts the game screen with the chosen game in its
        // "game" extra; the started intent is read back to get that GameModel.
        HomeJobsTest.row(games, position).findViewById(R.id.content).performClick();
        return (GameModel) AppHost.nextStartedActivity().getSerializableExtra("game");
    }

    /** The history or download page of the history tab. */
    private static View page(MainActivity main, String style) {
        // Scans only ContainerFragment's child fragments for one whose ARG_STYLE argument matches;
        // it returns null when no page with that style is attached, and callers then fail on
        // findViewById.
        for (Fragment item : HomeJobsTest.fragment(main, ContainerFragment.class).getChildFragmentManager().getFragments()) {
            if (style.equals(item.getArguments().getString(ItemFragment.ARG_STYLE))) {
                return item.getView();
            }
        }
        return null;
    }

    /**
     * Reads the title text of a row after row() has scrolled it into layout.
     */
    private static String title(RecyclerView list, int position) throws Exception {
        return ((TextView) HomeJobsTest.row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void playedAndQueuedGamesShowInHistoryAndDownloadsPauseResumeAndGetDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TDDownloadDataManager downloads = TDDownloadDataManager.getInstance(app);
        // The device is on Wi-Fi (downloads wait for Wi-Fi by default).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

        MainActivity main = HomeJobsTest.home();
        RecyclerView games = (RecyclerView) main.findViewById(R.id.recyclerViewGame);
        // Twenty-five items means the first page is in: header 0, banner 1, recommendations 2 and
        // 3, so positions 4 and 5 are the first two games.
        assertTrue(AppHost.waitFor(() -> games.getAdapter().getItemCount() == 25));
        GameModel played = opened(games, 4);
        GameModel queued = opened(games, 5);
        // Downloaded and played, as the game's screen does it.
        int token = DownloadHelper.addTaskAndDownloadGame(app, played.getResourceDownloadURLString(), true, played).getToken();
        assertTrue(AppHost.waitFor(() -> downloads.getDownloadDataByToken(token).getState() == DownloadStatus.FINISHED));
        downloads.updateDownloadDataVisitedTime(token);
        // A download queued and not yet running.
        int waiting = TDDownloadManager.getInstance(app).addTask(queued.getObjectId(), queued.getResourceDownloadURLString(), true, false);
        downloads.addGameDownloadData(waiting, DownloadStatus.START, queued);

        main.findViewById(R.id.barItem_History).performClick();
        // The history page must already be attached after the bar click, because page() returns
        // null otherwise.
        RecyclerView history = (RecyclerView) page(main, "HISTORY").findViewById(R.id.recyclerViewManageable);
        // Last played first (rows of earlier tests may follow).
        assertTrue(AppHost.waitFor(() -> title(history, 0).equals(played.getName())));

        // The segment switches the container to its download page, which uses the same manageable
        // list id as the history page.
        main.findViewById(R.id.segmentDownload).performClick();
        View page = page(main, "DOWNLOAD");
        RecyclerView downloaded = (RecyclerView) page.findViewById(R.id.recyclerViewManageable);
        // Downloading ones first, newest first; then the completed title and the completed ones.
        assertTrue(AppHost.waitFor(() -> title(downloaded, 0).equals(queued.getName())));
        // The first click pauses the queued download and marks the button selected; the second
        // click resumes it, and the download then runs to FINISHED.
        View button = HomeJobsTest.row(downloaded, 0).findViewById(R.id.shorterButton);
        button.performClick();
        assertTrue(AppHost.waitFor(button::isSelected));
        button.performClick();
        assertTrue(AppHost.waitFor(() -> downloads.getDownloadDataByToken(waiting).getState() == DownloadStatus.FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        // Downloading rows come first, then one completed-title row, then completed rows. With no
        // other download pending, the size is 0, so the title sits at 0 and the newly finished
        // game sits at 1.
        int first = downloads.getNotCompletedDownloadData().size() + 1;
        assertEquals(queued.getName(), title(downloaded, first));
        // The finished file's path is kept so its removal can be checked after the delete.
        String file = TDDownloadManager.getInstance(app).singleDownloadStatus(waiting).getSaveAddress();
        assertTrue(new File(file).isFile());

        // In manage mode a row click selects the row instead of opening it, and the delete label
        // counts the selection.
        main.findViewById(R.id.barItem_Manage).performClick();
        TextView delete = (TextView) page.findViewById(R.id.delete);
        HomeJobsTest.row(downloaded, first).performClick();
        assertEquals(app.getString(R.string.delete) + "(1)", delete.getText().toString());
        // Select-all marks every row, and idling applies the posted selection update before delete
        // runs.
        page.findViewById(R.id.allSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        delete.performClick();
        // Deleting the downloads also empties the history list, since both lists show the same
        // records.
        assertTrue(AppHost.waitFor(() -> downloaded.getAdapter().getItemCount() == 0 && history.getAdapter().getItemCount() == 0));
        assertTrue(downloads.getCompletedDownloadData().isEmpty());
        assertFalse(new File(file).exists());

        // A record that the download library no longer knows is passed over when the app starts.
        downloads.addGameDownloadData(-1, DownloadStatus.START, queued);
        // Waits until the record can be read back by token before the startup pass runs over it.
        assertTrue(AppHost.waitFor(() -> downloads.getDownloadDataByToken(-1) != null));
        TDDownloadInit.init(app);
        // Token -1 names no task in the download library, so init leaves the stored state at
        // START.
        assertEquals(DownloadStatus.START, downloads.getDownloadDataByToken(-1).getState());
    }
}
