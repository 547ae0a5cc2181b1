/*
 * A Robolectric test walks the search screen, opened from the home toolbar, against the stub
 * server's novels. Its steps depend on each other and must stay in this order: keywords stored
 * with enter are read back later from the history of a newly launched search screen. list() gives
 * a RecyclerView a real layout so its view holders exist for taps, and enter() sends a full enter
 * key press.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.novel.activity.NovelIndexActivity;
import com.dorralia.tdgame.module.search.activity.SearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search from the home toolbar: live search, enter and history, a result opens the novel. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Without measure and layout the list makes no children, so
        // findViewHolderForAdapterPosition would return null. The size 1080 by 1920 gives room for
        // many rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void enter(EditText edit) {
        // Both down and up are sent, as a real key press makes them.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Before
    public void takeClicks() throws Exception {
        AppHost.takeClicks();
    }

    @Test
    public void searchStoresKeywordsAndOpensAResult() throws Exception {
        Activity main = AppHost.launch(MainActivity.class, null);
        main.findViewById(R.id.imgSearch).performClick();
        final Activity search = AppHost.follow(AppHost.nextStartedActivity());
        assertTrue(search instanceof SearchActivity);
        final EditText edit = (EditText) search.findViewById(R.id.editSearch);
        final RecyclerView results = list(search, R.id.recyclerViewResults);

        // typing searches live: three names hold 月 (and the footer row)
        edit.setText("月");
        assertTrue(AppHost.waitFor(() -> results.getAdapter().getItemCount() == 4));
        assertEquals(View.VISIBLE, results.getVisibility());
        // Calls list() again so the newly loaded results are laid out before a row is tapped.
        list(search, R.id.recyclerViewResults).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = AppHost.nextStartedActivity();
        assertEquals(NovelIndexActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's NovelData reaches NovelIndexActivity as the "novel" extra.
        assertTrue(((NovelData) opened.getSerializableExtra("novel")).getName().contains("月"));

        // every outline holds 小说: a page of 10, the next page at the end of the list
        edit.setText("小说");
        assertTrue(AppHost.waitFor(() -> results.getAdapter().getItemCount() == 11));
        // Scrolls to the last row, then drags from y 400 up to 0 and holds there before lifting,
        // 100 ms between events. The count growing from 11 to 13 shows the next page was appended.
        results.scrollToPosition(10);
        AppHost.waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        for (int y : new int[]{400, 300, 0, 0}) {
            results.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        results.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 0, 0));
        assertTrue(AppHost.waitFor(() -> results.getAdapter().getItemCount() == 13));
        // Going back to the first keyword shows 4 rows again, the same as the first search.
        edit.setText("月");
        assertTrue(AppHost.waitFor(() -> results.getAdapter().getItemCount() == 4));

        // enter stores the keyword; a keyword with no match shows the empty view
        enter(edit);
        edit.setText("无此书");
        enter(edit);
        assertTrue(AppHost.waitFor(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE));
        // stored again, trimmed: kept once
        edit.setText(" 无此书 ");
        enter(edit);

        // the history shows past keywords newest first; a tap searches, the footer clears it
        Activity again = AppHost.launch(SearchActivity.class, null);
        final RecyclerView history = list(again, R.id.recyclerViewHistory);
        // The history loads asynchronously, and at least three rows must appear before its texts
        // are read.
        assertTrue(AppHost.waitFor(() -> history.getAdapter().getItemCount() >= 3));
        List<String> keywords = AppHost.texts(list(again, R.id.recyclerViewHistory));
        // The list itself is the failure message. Newest first means the later keyword has the
        // smaller index, and lastIndexOf equal to indexOf means the keyword appears only once.
        assertTrue(keywords.toString(), keywords.indexOf("无此书") < keywords.indexOf("月")
                && keywords.lastIndexOf("无此书") == keywords.indexOf("无此书"));
        history.findViewHolderForAdapterPosition(keywords.indexOf("月")).itemView.performClick();
        final RecyclerView results2 = list(again, R.id.recyclerViewResults);
        assertTrue(AppHost.waitFor(() -> results2.getVisibility() == View.VISIBLE && results2.getAdapter().getItemCount() == 4));
        // The last row is the clear footer. After a tap only that footer is left.
        history.findViewHolderForAdapterPosition(history.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        Activity third = AppHost.launch(SearchActivity.class, null);
        final RecyclerView cleared = list(third, R.id.recyclerViewHistory);
        // The condition is never met, so this waits as long as waitFor allows, giving a late
        // history load time to show. The count must still be 1 afterwards.
        AppHost.waitFor(() -> false);
        assertEquals(1, cleared.getAdapter().getItemCount());

        // cancel closes
        third.findViewById(R.id.tvCancel).performClick();
        // Cancel finishes the screen at once, with no wait.
        assertTrue(third.isFinishing());
        AppHost.waitFor(() -> true);
    }
}
