/*
 * Plays games through their in-game menu under Robolectric and holds the waiting and view-search
 * helpers the other job tests use. Time passes by idling the main looper in one-second steps; find
 * walks the view tree for a visible TextView whose text or hint equals a string, and until polls
 * that search. The tests cover achievements, saving, loading, sharing, restarting and exiting,
 * then sheets kept across activity recreation, and the dialog at a game's end.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.AchievementDetailActivity;
import com.dorralia.tdgame.activity.GameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The running game: its menu (save, load, restart, share, achievements, exit), achievements, the end. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    static void idle(int seconds) {
        // Runs the main-looper tasks due within the given number of seconds of Robolectric's
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the view showing the text (or the nearest ancestor that listens for clicks). */
    static void tapText(View root, String text) {
        View view = find(root, text);
        // The text must be on screen: a null from find makes this loop throw.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // One idle second after the click lets the screen react before the caller checks.
        idle(1);
    }

    /** Plays on (the engine's pauses pass) until the condition holds, 30 game seconds at most. */
    static boolean within(Callable<Boolean> condition) throws Exception {
        // Checks up to 30 times, each miss idling one second and sleeping 50 ms of real time so
        // other threads can progress; a condition true after 3 idles ends the loop on the fourth
        // check.
        for (int i = 0; i < 30 && !condition.call(); i++) {
            idle(1);
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition met on the last idle still counts.
        return condition.call();
    }

    static boolean until(Activity activity, String text) throws Exception {
        return within(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    static View find(View view, String text) {
        // Only visible views match, and the hint counts too, so an empty input is found by its
        // hint; String.valueOf turns a null hint into "null".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        // Depth-first with children in order, so the first match is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View dialog(GameActivity game, String tag) {
        // The idle lets a just-shown DialogFragment be added before the tag lookup; an unknown tag
        // gives null and a NullPointerException.
        idle(1);
        return ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Opens the in-game menu and taps one of its entries. */
    static void menu(GameActivity game, int entry) {
        game.findViewById(R.id.btn_vertical_tmenu).performClick();
        // The menu sheet is tagged vertical; the entry id picks the action.
        dialog(game, "vertical").findViewById(entry).performClick();
        idle(1);
    }

    /** Saves the game in the save sheet's first slot under the name. */
    static void saveInTheFirstSlot(View store, String name) {
        store.findViewById(R.id.layout_vertical1).performClick();
        ((EditText) store.findViewById(R.id.et_input_store)).setText(name);
        store.findViewById(R.id.btn_input_store_confirm).performClick();
        // The toast text confirms the save, so a failed save fails here.
        assertEquals("存档成功", ShadowToast.getTextOfLatestToast());
    }

    /** Each test plays another game (the sample game under another id): what one obtains stays in the process. */
    @Test
    public void achievementSaveLoadShareRestartExit() throws Exception {
        GameActivity game = GameJobsTest.play(GameJobsTest.openGame("车站之夜"));
        assertTrue(until(game, "回应她"));
        menu(game, R.id.layout_achievement);
        // Before the achievement is earned, the achievement list shows it as not yet obtained.
        assertTrue(GameJobsTest.shows(AppHost.follow(AppHost.nextStartedActivity()), "还没获得成就“初次联络”"));
        tapText(game.getWindow().getDecorView(), "回应她");
        // Choosing the option raises the achievement popup, whose image must have loaded before it
        // is received.
        View popup = dialog(game, "achievement");
        assertNotNull(((ImageView) popup.findViewById(R.id.iv_achievement)).getDrawable());
        popup.findViewById(R.id.btn_receive).performClick();
        assertTrue(until(game, "告诉她你的呼号"));

        menu(game, R.id.layout_file);
        saveInTheFirstSlot(dialog(game, "STORE"), "存档一");

        menu(game, R.id.layout_load);
        View read = dialog(game, "READ");
        assertNotNull(find(read, "存档一"));
        read.findViewById(R.id.layout_vertical1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals("读档成功", ShadowToast.getTextOfLatestToast());

        menu(game, R.id.layout_achievement);
        Activity list = AppHost.follow(AppHost.nextStartedActivity());
        ListView achievements = (ListView) list.findViewById(R.id.lv_achievement);
        idle(1);
        // After receiving, the list shows the achievement as obtained, and tapping it opens its
        // detail screen.
        tapText(achievements, "获得成就“初次联络”");
        Intent detail = AppHost.nextStartedActivity();
        assertEquals(AchievementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(GameJobsTest.shows(AppHost.follow(detail), "回应了艾拉的呼叫"));

        menu(game, R.id.layout_help);
        dialog(game, "share").findViewById(R.id.layout_share_link).performClick();
        // The help entry opens the share sheet; this game's link ends in g02.
        assertEquals(AppHost.server().baseUrl() + "page/game/g02", ShareJobsTest.copied());

        menu(game, R.id.layout_restart);
        // After restart, the text reached after the achievement is gone.
        assertFalse(GameJobsTest.shows(game, "告诉她你的呼号"));

        menu(game, R.id.layout_exit);
        assertTrue(game.isFinishing());
    }

    /** The screen turns while the save or the share sheet is open; each still does its job. */
    @Test
    public void saveAndShareSheetsOutliveATurn() throws Exception {
        GameActivity played = GameJobsTest.play(GameJobsTest.openGame("果园之夜"));
        // A second GameActivity is built from the played one's intent so the controller can
        // recreate it.
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class, played.getIntent()).setup();
        assertTrue(until(screen.get(), "回应她"));
        menu(screen.get(), R.id.layout_file);
        // recreate rebuilds the activity; the save sheet opened before must come back in the new
        // instance's fragment manager for dialog to find it.
        GameActivity game = screen.recreate().get();
        saveInTheFirstSlot(dialog(game, "STORE"), "存档二");

        menu(game, R.id.layout_help);
        // The share sheet is likewise opened, then the activity rebuilt, before its link is
        // tapped.
        game = screen.recreate().get();
        dialog(game, "share").findViewById(R.id.layout_share_link).performClick();
        assertEquals(AppHost.server().baseUrl() + "page/game/g03", ShareJobsTest.copied());
    }

    @Test
    public void theEndOffersTheQQGroup() throws Exception {
        GameActivity played = GameJobsTest.play(GameJobsTest.openGame("灯塔之夜"));
        // The screen turns: the game screen is made anew from its saved state.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, played.getIntent()).setup().recreate().get();
        // Choosing this option leads to the end, where an AlertDialog with the QQ group text must
        // appear within 30 idle seconds.
        assertTrue(until(game, "保持沉默"));
        tapText(game.getWindow().getDecorView(), "保持沉默");
        assertTrue(within(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && AppHost.texts(ShadowDialog
                .getLatestDialog().getWindow().getDecorView()).contains(game.getString(R.string.qq_group_dialog_content))));
    }
}
