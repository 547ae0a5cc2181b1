/*
 * Exercises the path from the home list to a running game: static helpers find a game's row by
 * text, open its detail page, set the network type and download and start the game, and the tests
 * check the downloaded files, the update prompt, the older detail screen, the detail page's layout
 * and the refusal to download off Wi-Fi. The other job test classes reuse these helpers, so a
 * change to them moves their steps too. The network is faked through Robolectric's
 * ConnectivityManager shadow, and steps that wait do so through AppHost.waitFor.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.GameActivity;
import com.dorralia.tdgame.activity.GameDetailActivity;
import com.dorralia.tdgame.comm.util.TimeFormatter;
import com.dorralia.tdgame.manager.GameHistoryManager;
import com.dorralia.tdgame.manager.GameManager;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.module.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

/** A game from the home list: its detail page, download, play. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    /** Home list -> the game's row -> its detail page (GameDescActivity). */
    static GameDescActivity openGame(String name) throws Exception {
        // Each call launches a fresh home screen, so repeated openGame calls in one test all start
        // from the top of the list.
        MainActivity main = AppHost.launch(MainActivity.class, null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerViewGame);
        // More than two rows counts as loaded; the result is asserted, so a list that never fills
        // fails here.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A RecyclerView has child views only for rows on screen, so each position is scrolled
            // to and the current children are searched.
            list.scrollToPosition(position);
            // The condition holds at once; the call is made only for what waitFor does before it
            // returns.
            AppHost.waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Any text in the row containing the name matches, so a longer title holding it
                // also matches, and the first match found wins.
                if (AppHost.texts(row).stream().anyMatch(t -> t.contains(name))) {
                    tap(row);
                    return (GameDescActivity) AppHost.follow(AppHost.nextStartedActivity());
                }
            }
        }
        throw new AssertionError(name + " not in the home list");
    }

    /** Clicks the view, or the first view under it that listens for clicks. */
    static boolean tap(View view) {
        // Depth-first: a view with a listener is clicked and its children are never tried, and the
        // result is what performClick returns.
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        // A view that is not a ViewGroup skips the loop and returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The id may name a TextView or a container; for a container only its first child is read,
        // so tagContainer, for example, yields its first tag's text, and a first child that is not
        // a TextView fails the cast.
        return ((TextView) (view instanceof TextView ? view : ((ViewGroup) view).getChildAt(0))).getText().toString();
    }

    /** The device is on Wi-Fi (else, with Wi-Fi-only on by default, downloads ask for it). */
    static void onWifi(boolean wifi) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is always CONNECTED; only its type changes, TYPE_WIFI for true and
        // TYPE_MOBILE for false.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Detail page -> download -> play: the game screen showing the game's first line. */
    static GameActivity play(GameDescActivity desc) throws Exception {
        // Wi-Fi is set first so the download does not stop at the dialog
        // withoutWifiDownloadAsksForWifiSettings checks.
        onWifi(true);
        TextView button = (TextView) desc.findViewById(R.id.tvDownloadOrPlay);
        // The game must not be downloaded yet: the label has to read download before the first
        // click.
        assertEquals(desc.getString(R.string.download), button.getText().toString());
        desc.findViewById(R.id.btnDownloadOrPlay).performClick();
        // The same button is clicked twice: first to download, then, once its label turns to start
        // game, to play.
        assertTrue(AppHost.waitFor(() -> desc.getString(R.string.start_game).equals(button.getText().toString())));
        desc.findViewById(R.id.btnDownloadOrPlay).performClick();
        Intent play = AppHost.nextStartedActivity();
        // The intent must target GameActivity before it is turned into an activity.
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        GameActivity game = (GameActivity) AppHost.follow(play);
        // The first line must show before the activity is returned, so callers start from a known
        // point.
        assertTrue(AppHost.waitFor(() -> shows(game, "……沙沙……信号接通了。")));
        return game;
    }

    static boolean shows(Activity activity, String text) {
        // The text must equal one whole text in the window; a substring does not count.
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void downloadThenPlay() throws Exception {
        play(openGame("午夜信号"));
        // This title is the one the detail screen test loads as timeline_sample, and its
        // scenes.json must be a file after the download.
        assertTrue(new File(GameManager.getAbsoluteGameScriptPath(), "timeline_sample/script/scenes.json").isFile());
    }

    @Test
    public void updateToTheServersNewerVersion() throws Exception {
        play(openGame("花园之夜"));
        // The copy played is of an older resource version than the one the server holds (1).
        GameHistoryManager.getInstance(RuntimeEnvironment.getApplication()).createGameHistory("g07", 0);
        GameDescActivity desc = openGame("花园之夜");
        // The prompt is waited for rather than read at once, and must be an AlertDialog holding
        // the update confirm text.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(desc.getString(R.string.game_update_confirm)));
        // Switching to mobile data before confirming makes the update meet the Wi-Fi rule.
        onWifi(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // On mobile data the update waits for Wi-Fi; the older copy stays playable.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(desc.getString(R.string.go_wifi_setting))));
        // Kept so the later wait can tell a new dialog from this one.
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertEquals(desc.getString(R.string.start_game), text(desc, R.id.tvDownloadOrPlay));
        // Version 0 still recorded shows nothing was updated.
        assertEquals(0, GameHistoryManager.getInstance(desc).findHistoryByGameId("g07").getResourceVersionCode());
        onWifi(true);
        openGame("花园之夜");
        // Waits for a dialog other than the Wi-Fi one, the update prompt of the reopened page,
        // whose positive button is then pressed.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != wifi));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success is the history's resource version reaching 1, the version the server holds.
        assertTrue(AppHost.waitFor(() -> GameHistoryManager.getInstance(desc).findHistoryByGameId("g07").getResourceVersionCode() == 1));
    }

    @Test
    public void olderDetailScreenLoadsThroughTheStoreAndPlays() throws Exception {
        // Installed before the screen opens, as the screen is given only a game_id.
        AppHost.installSampleGame();
        GameDetailActivity detail = AppHost.launch(GameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("game_id", "timeline_sample"));
        // waitFor covers the title arriving after launch; the author is read once the title is
        // there.
        assertTrue(AppHost.waitFor(() -> "午夜信号".equals(text(detail, R.id.tv_title))));
        assertEquals("示例作者", text(detail, R.id.tv_author));
        detail.findViewById(R.id.relativelayout_btn_play).performClick();
        GameActivity game = (GameActivity) AppHost.follow(AppHost.nextStartedActivity());
        assertTrue(AppHost.waitFor(() -> shows(game, "……沙沙……信号接通了。")));
    }

    @Test
    public void detailShowsTheGameAndItsTabs() throws Exception {
        GameDescActivity desc = openGame("灯塔之夜");
        View root = desc.getWindow().getDecorView();
        TextView outline = (TextView) desc.findViewById(R.id.tvOutline);
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList("灯塔之夜", "米拉")));
        // Four fields joined by single spaces; the update time goes through the app's
        // TimeFormatter from a fixed millisecond value, so the expected text follows that
        // formatter.
        assertEquals("online 40 KB 悬疑 " + TimeFormatter.format(new Date(1767225600000L)), text(desc, R.id.tvGameState)
                + " " + text(desc, R.id.tvGameSize) + " " + text(desc, R.id.tagContainer) + " " + text(desc, R.id.tvGameUpdateTime));
        // Collapsed, the outline is capped at three lines.
        assertEquals(3, outline.getMaxLines());
        desc.findViewById(R.id.expandView).performClick();
        // Idles the main looper a second so work posted by the click runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(desc.findViewById(R.id.expandView).isSelected());
        // Expanded, the outline shows its later paragraph too.
        assertTrue(outline.getText().toString().contains("\n灯塔的灯"));
        desc.findViewById(R.id.expandView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second click collapses it back to three lines.
        assertEquals(3, outline.getMaxLines());
        desc.findViewById(R.id.comment).performClick();
        AppHost.waitFor(() -> true);
        // The comment tab swaps the bottom bars: the comment bar shows and the description bar is
        // gone.
        assertEquals(View.VISIBLE, desc.findViewById(R.id.commentBottomBar).getVisibility());
        assertEquals(View.GONE, desc.findViewById(R.id.gameDescBottomBar).getVisibility());
    }

    @Test
    public void withoutWifiDownloadAsksForWifiSettings() throws Exception {
        // Set before the page opens, so the first download click meets mobile data.
        onWifi(false);
        GameDescActivity desc = openGame("午夜信号");
        desc.findViewById(R.id.btnDownloadOrPlay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, AppHost.nextStartedActivity().getAction());
        // Nothing was downloaded: the game's folder does not exist.
        assertFalse(new File(GameManager.getAbsoluteGameScriptPath(), "timeline_sample").exists());
    }
}
