/*
 * Robolectric tests open the share dialog from a web page, a game page and a novel index, and
 * check the toast each share button leaves. find() searches the view tree depth first for the
 * first visible view of a type. share() opens the dialog with the share button, presses one of its
 * buttons, and checks that the "share" fragment is gone. copied() reads back what copy link put on
 * the clipboard. The game test also fetches the copied link from the stub server to check the page
 * it names.
 */
package com.dorralia.tdgame.jobs;

import static com.dorralia.tdgame.jobs.AccountJobsTest.click;
import static com.dorralia.tdgame.jobs.AccountJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.WebActivity;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.novel.activity.NovelIndexActivity;
import com.dorralia.tdgame.view.banner.BGABanner;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/** The share dialog of a web page, a game and a novel. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Visibility is checked on the view alone. A hidden match is skipped, but its children are
        // still searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the share dialog with the button and presses one of its buttons; the dialog closes. */
    static void share(Activity activity, int button) throws Exception {
        click(activity.getWindow().getDecorView(), R.id.btnShare);
        // Lets the dialog fragment be added before it is looked up by its tag.
        AppHost.waitFor(() -> true);
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("share");
        click(dialog.getView(), button);
        AppHost.waitFor(() -> true);
        // The share dialog must close after any button press.
        assertNull(((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void aWebPageSharesToEachPlatformAndCopiesItsLink() throws Exception {
        final View home = AppHost.launch(MainActivity.class, null).getWindow().getDecorView();
        // The banner appears only after the home data loads, so it is polled for.
        assertTrue(AppHost.waitFor(() -> find(home, BGABanner.class) != null));
        BGABanner banner = find(home, BGABanner.class);
        Activity web = open(find(banner, android.support.v4.view.ViewPager.class).getChildAt(0));
        assertTrue(web instanceof WebActivity);
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url.startsWith(AppHost.server().baseUrl() + "page/"));
        for (int button : new int[]{R.id.layout_share_wechat, R.id.layout_share_friends, R.id.layout_share_weibo,
                R.id.layout_share_qq, R.id.layout_share_qq_zone}) {
            // Cleared before each platform, so a toast from the share before can't pass the check.
            ShadowToast.reset();
            share(web, button);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        share(web, R.id.layout_share_link);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(url, copied());

        // A tap beside the sheet closes it before the share's result comes back.
        click(web.getWindow().getDecorView(), R.id.btnShare);
        AppHost.waitFor(() -> true);
        View sheet = ((AppCompatActivity) web).getSupportFragmentManager().findFragmentByTag("share").getView();
        click(sheet, R.id.layout_share_qq);
        sheet.findViewById(R.id.layout_share_root).performClick();
        AppHost.waitFor(() -> true);
        assertNull(((AppCompatActivity) web).getSupportFragmentManager().findFragmentByTag("share"));
    }

    /** What the last copy link put on the clipboard. */
    static String copied() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns the clip's CharSequence into a String.
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void aGameAndANovelShare() throws Exception {
        MainActivity main = AppHost.launch(MainActivity.class, null);
        final RecyclerView games = (RecyclerView) main.findViewById(R.id.recyclerViewGame);
        // Waits until more than two game rows are laid out.
        assertTrue(AppHost.waitFor(() -> games.getChildCount() > 2));
        Intent opened = null;
        // Clicks rows in order until one starts GameDescActivity. A click that starts nothing
        // leaves opened null, and a click that starts another activity fails the class check, so
        // in both cases the loop moves on to the next row.
        for (int i = 0; opened == null || !opened.getComponent().getClassName().equals(GameDescActivity.class.getName()); i++) {
            games.getChildAt(i).performClick();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity desc = AppHost.follow(opened);
        share(desc, R.id.layout_share_weibo);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        share(desc, R.id.layout_share_link);
        GameModel game = (GameModel) opened.getSerializableExtra("game");
        // The copied link is the server's game page for the game's object id.
        assertEquals(AppHost.server().baseUrl() + "page/game/" + game.getObjectId(), copied());
        // The "\\A" delimiter makes the whole page one token, so next() returns the full HTML.
        try (Scanner page = new Scanner(new URL(copied()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>" + game.getName() + "</h1>"));
        }

        // Cleared so the check below sees only the novel share's toast.
        ShadowToast.reset();
        NovelData novel = new Gson().fromJson("{\"id\":1,\"name\":\"n\",\"desc\":\"d\"}", NovelData.class);
        // The novel index is launched with the intent from its own getIntent, built from a minimal
        // NovelData.
        share(AppHost.launch(NovelIndexActivity.class, NovelIndexActivity.getIntent(main, novel)), R.id.layout_share_qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
