/*
 * Runs the novel screens against the stub server. It covers the newest list and the leader board
 * (paging, refresh, tabs and categories), a novel's detail (chapters, share link and download),
 * the long outline's expand and collapse, and behavior with the server stopped. rows() counts
 * adapter items minus the header and gives -1 while the list is hidden, so waiting for a count
 * also waits for the list to show. openFirst() and the direct clicks use adapter position 1, the
 * first novel after the header. Each test starts by calling AppHost.takeClicks().
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.novel.activity.NovelIndexActivity;
import com.dorralia.tdgame.module.novel.activity.NovelLeaderBoardActivity;
import com.dorralia.tdgame.module.novel.activity.NovelNewestActivity;
import com.dorralia.tdgame.manager.NovelManager;
import com.dorralia.tdgame.module.search.activity.SearchActivity;
import com.dorralia.tdgame.server.StubServer;
import com.google.gson.Gson;
import com.xlibs.xrv.view.XRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Novel lists (newest, leader board), a novel's detail and chapters, share and download. */
@RunWith(RobolectricTestRunner.class)
public class NovelJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    /** Rows of the list's adapter on screen: novels plus the footer (the header row not counted). */
    private static int rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Ten novels plus the footer and the header make 12 adapter items, which this returns as
        // 11.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() - 1 : -1;
    }

    /** A finger drags the list up and lets go without a fling. */
    private static void dragUp(View list) {
        // One down time is shared by every event and the event times advance from it.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // The list moves 400 px up within 100 ms; the last move repeats y 0 at 1000 ms, so the
        // finger rests before lifting and the release comes without a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the position has no laid-out holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Drags to the end of the list, where the next page loads. */
    private static void loadMore(Activity activity, int expected) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The last adapter position is the footer; dragging up from there reaches the end where
        // the next page loads.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.waitFor(() -> true);
        dragUp(list);
        // For example, the newest list goes from 11 to 13 rows when the second page adds two
        // novels.
        assertTrue(AppHost.waitFor(() -> rows(activity) == expected));
    }

    /** Opens the first novel of the list; the novel NovelIndexActivity is given. */
    private static NovelData openFirst(Activity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        // Position 0 is the header, so position 1 is the first novel; the wait makes sure its
        // holder exists before the click.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(NovelIndexActivity.class.getName(), intent.getComponent().getClassName());
        return (NovelData) intent.getSerializableExtra("novel");
    }

    @Before
    public void takeClicks() throws Exception {
        // Called before every test in the class, ahead of any launch.
        AppHost.takeClicks();
    }

    @Test
    public void newestPagesAndOpensANovel() throws Exception {
        Activity newest = AppHost.launch(NovelNewestActivity.class, null);
        // Eleven rows are the first ten novels plus the footer.
        assertTrue(AppHost.waitFor(() -> rows(newest) == 11));
        loadMore(newest, 13);
        // newest first: novel 6 was updated last
        assertEquals(6, openFirst(newest).getId());
    }

    @Test
    public void leaderBoardPagesRefreshesByTabAndCategory() throws Exception {
        Activity board = AppHost.launch(NovelLeaderBoardActivity.class, null);
        assertTrue(AppHost.waitFor(() -> rows(board) == 11));
        loadMore(board, 13);
        ((XRecyclerView) board.findViewById(R.id.recyclerView)).setRefresh(true);
        assertTrue(AppHost.waitFor(() -> rows(board) == 11));
        board.findViewById(R.id.tabFinish).performClick();
        // The finish tab lists 6 novels plus the footer, 7 rows in all.
        assertTrue(AppHost.waitFor(() -> rows(board) == 7));
        // the category tab, clicked while selected, opens the grid; a category there lists its novels
        board.findViewById(R.id.categoryAll).performClick();
        // The first click on the category tab lists every category again, back to 11 rows.
        assertTrue(AppHost.waitFor(() -> rows(board) == 11));
        board.findViewById(R.id.categoryAll).performClick();
        assertEquals(View.VISIBLE, board.findViewById(R.id.layoutCategoryGrid).getVisibility());
        ((GridView) board.findViewById(R.id.categoryGridView)).performItemClick(null, 2, 2);
        assertEquals("都市", ((TextView) board.findViewById(R.id.tvCategory)).getText().toString());
        assertTrue(AppHost.waitFor(() -> rows(board) == 3));
        assertEquals(2, openFirst(board).getId());
    }

    @Test
    public void detailChaptersShareAndDownload() throws Exception {
        final Activity newest = AppHost.launch(NovelNewestActivity.class, null);
        assertTrue(AppHost.waitFor(() -> rows(newest) == 11));
        RecyclerView list = (RecyclerView) newest.findViewById(R.id.recyclerView);
        // Opens the first novel of the newest list, which the later file check identifies as novel
        // 6.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        final AppCompatActivity novel = (AppCompatActivity) AppHost.follow(AppHost.nextStartedActivity());
        List<String> texts = AppHost.texts(novel.getWindow().getDecorView());
        // The assertion message is the full text list, so a failure shows what the detail screen
        // actually displayed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("第九道门", "悬疑", "《第九道门》，连载小说。", "完结", "170 KB")));

        // chapters from chap_list
        novel.findViewById(R.id.index).performClick();
        // Idling a second lets the chapter page's posted and timed work finish before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final RecyclerView chapters = (RecyclerView) novel.findViewById(R.id.novelChapterRecyclerView);
        // Four items are the chapter-count row at position 0 and three chapter rows, so position 3
        // is the third chapter.
        assertTrue(AppHost.waitFor(() -> chapters.getAdapter().getItemCount() == 4));
        assertEquals("共3章", text(chapters, 0, R.id.tvChapterNum));
        assertEquals("第3章", text(chapters, 3, R.id.tvChapterName));

        // share: the dialog's copy link copies the link the novel shares
        novel.findViewById(R.id.btnShare).performClick();
        // The share dialog is added asynchronously, so the test waits for the "share" tag before
        // reading the fragment.
        AppHost.waitFor(() -> novel.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment share = (DialogFragment) novel.getSupportFragmentManager().findFragmentByTag("share");
        share.getDialog().findViewById(R.id.layout_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // download: the bottom button downloads, then reads "start reading"; the novel is in history
        final TextView button = (TextView) novel.findViewById(R.id.tvReading);
        // Before any download the bottom button shows the download label.
        assertEquals("下载", button.getText().toString());
        // Wi-Fi only (the default) without Wi-Fi: the dialog to the Wi-Fi settings, no download
        novel.findViewById(R.id.btnReading).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ConnectivityManager network = (ConnectivityManager) novel.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switching the active network to Wi-Fi lets the next click start the download without the
        // settings dialog.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        novel.findViewById(R.id.btnReading).performClick();
        assertTrue(AppHost.waitFor(() -> "开始阅读".equals(button.getText().toString())));
        // Clicking the button once the download is done opens the novel and records a visit, and
        // the newest visited record is this novel.
        novel.findViewById(R.id.btnReading).performClick();
        DownloadData read = TDDownloadDataManager.getInstance(novel).getVisitedDownloadData().get(0);
        assertEquals(2, read.getHistoryData().getType());
        assertEquals("第九道门", read.getHistoryData().getTitle());

        // a novel marked done whose file is gone offers the download again
        assertTrue(NovelManager.getNovelFile(6, "txt").delete());
        // Re-creating the detail screen from the same intent checks that the button returns to the
        // download label.
        Activity reopened = AppHost.follow(novel.getIntent());
        assertEquals("下载", ((TextView) reopened.findViewById(R.id.tvReading)).getText().toString());
    }

    /**
     * Native graphics mode gives the TextView real text measurement, which the line and height
     * checks below rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longOutlineExpandsAndCollapses() throws Exception {
        // The description is 400 copies of one character, long enough to pass the three-line limit
        // so the expand control shows.
        NovelData data = new Gson().fromJson("{\"id\":1,\"name\":\"n\",\"desc\":\"" + new String(new char[400]).replace('\0', '长')
                + "\"}", NovelData.class);
        Activity novel = AppHost.launch(NovelIndexActivity.class, NovelIndexActivity.getIntent(RuntimeEnvironment.getApplication(), data));
        TextView outline = (TextView) novel.findViewById(R.id.tvOutline);
        View expand = novel.findViewById(R.id.expandView);
        assertEquals(View.VISIBLE, expand.getVisibility());
        expand.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once expanded, the control is selected and the outline is taller than three lines.
        assertTrue(expand.isSelected() && outline.getHeight() > 3 * outline.getLineHeight());
        expand.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Collapsing clears the selection and puts the limit back at three lines.
        assertTrue(!expand.isSelected() && outline.getMaxLines() == 3);
    }

    /** With the server unreachable: the retry and empty views; a download that failed resumes. */
    @Test
    public void serverDownFailuresRetryAndResume() throws Exception {
        final Activity newest = AppHost.launch(NovelNewestActivity.class, null);
        assertTrue(AppHost.waitFor(() -> rows(newest) == 11));
        ((RecyclerView) newest.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The intent for the second novel is kept, so its detail can be opened after the server is
        // down.
        Intent opened = AppHost.nextStartedActivity();
        ConnectivityManager network = (ConnectivityManager) newest.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set first so the download click below is not stopped by the Wi-Fi settings
        // dialog.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StubServer server = AppHost.server();
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        // Tracks whether the finally block still has to restart the server; it is cleared right
        // after the restart in the try block.
        boolean down = true;
        try {
            final Activity failed = AppHost.launch(NovelNewestActivity.class, null);
            // With the server stopped, a fresh newest list fails and shows its retry view.
            assertTrue(AppHost.waitFor(() -> failed.findViewById(R.id.wrongImage).getVisibility() == View.VISIBLE));
            final Activity search = AppHost.launch(SearchActivity.class, null);
            ((EditText) search.findViewById(R.id.editSearch)).setText("月");
            // A search with the server stopped shows the empty view.
            assertTrue(AppHost.waitFor(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
            final Activity novel = AppHost.follow(opened);
            final TextView button = (TextView) novel.findViewById(R.id.tvReading);
            novel.findViewById(R.id.btnReading).performClick();
            // The download fails, and the button then offers to resume.
            assertTrue(AppHost.waitFor(() -> "继续下载".equals(button.getText().toString())));
            server.start(port);
            down = false;
            // With the server back on the same port, the failed download resumes and finishes.
            novel.findViewById(R.id.btnReading).performClick();
            assertTrue(AppHost.waitFor(() -> "开始阅读".equals(button.getText().toString())));
            failed.findViewById(R.id.wrongImage).performClick();
            // Tapping retry on the failed list loads its first page of ten novels plus the footer.
            assertTrue(AppHost.waitFor(() -> rows(failed) == 11));
        } finally {
            if (down) {
                server.start(port);
            }
        }
    }
}
