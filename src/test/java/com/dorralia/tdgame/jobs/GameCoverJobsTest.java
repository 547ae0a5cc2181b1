/*
 * Drives one long run through the app under Robolectric: it opens a game from the home list, plays
 * to a choice, saves under a name and pauses the game, then walks the theme list reached from the
 * detail page. For each of five theme names it opens the cover screen and checks that the cover
 * image and every drawable read from the shared GameThemeManager singleton are non-null. The last
 * cover opened then has its texts and each of its four buttons checked: continue, restart, load a
 * save and share. The steps lean on helpers in GameJobsTest, GameMenuJobsTest and ShareJobsTest.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.GameActivity;
import com.dorralia.tdgame.module.game.activity.GameCoverActivity;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The theme test: a theme picked from the detail page, the game's cover in it and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class GameCoverJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests; the same call later gives the base URL that the
        // share link is compared to.
        AppHost.server();
    }

    @Test
    public void themeThenCoverButtons() throws Exception {
        GameDescActivity desc = GameJobsTest.openGame("石桥之夜");
        GameActivity game = GameJobsTest.play(desc);
        // Waits up to 30 idle seconds for the choice; the save below records this point, which the
        // continue button later returns to.
        assertTrue(GameMenuJobsTest.until(game, "回应她"));
        GameMenuJobsTest.menu(game, R.id.layout_file);
        View store = GameMenuJobsTest.dialog(game, "STORE");
        store.findViewById(R.id.layout_vertical1).performClick();
        ((EditText) store.findViewById(R.id.et_input_store)).setText("石桥");
        store.findViewById(R.id.btn_input_store_confirm).performClick();
        // The player leaves the game: paused, it saves itself (the auto-save).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);

        desc.findViewById(R.id.btnGameThemeTest).performClick();
        View themes = AppHost.follow(AppHost.nextStartedActivity()).findViewById(R.id.themes);
        GameCoverActivity cover = null;
        // Read after each theme tap, so its drawables are those of the theme just chosen; cover
        // ends up holding the last cover screen opened.
        GameThemeManager skin = GameThemeManager.getInstance();
        // Order matters: the last name, cartoon, is the theme the checks after the loop expect.
        for (String theme : new String[]{"chinese", "strange", "thedream", "lifeline", "cartoon"}) {
            GameMenuJobsTest.tapText(themes, theme);
            cover = (GameCoverActivity) AppHost.follow(AppHost.nextStartedActivity());
            // The cover's art and the game screen's art that every built-in skin names all load.
            for (Drawable art : Arrays.asList(((ImageView) cover.findViewById(R.id.imageBackground)).getDrawable(),
                    skin.getGameOverButtonBackgroundDrawable(), skin.getMainLayerBottomBackgroundDrawable(), skin.getDialogBoxDrawable(),
                    skin.getInputBGDrawable(), skin.getSleepingDrawable(), skin.getAnimatingDrawable(), skin.getOptionDefaultDrawable(),
                    skin.getOptionSelectedDrawable(), skin.getOptionHighlightDrawable(), skin.getOptionDisableDrawable(),
                    skin.getEndingHeaderTopDrawable(), skin.getEndingHeaderBottomDrawable(), skin.getEndingContentDrawable())) {
                // The theme name is the failure message, so a null drawable points to the theme
                // that lacks it.
                assertNotNull(theme, art);
            }
        }
        assertEquals("cartoon", GameThemeManager.getInstance().getThemeStyle());
        // Texts are read from the whole window in view order: a version string, then the four
        // button labels.
        assertEquals(Arrays.asList("1.0-1", "继续", "重新开始", "存档", "分享"), AppHost.texts(cover.getWindow().getDecorView()));
        cover.findViewById(R.id.tv_btn_continue).performClick();
        GameActivity continued = (GameActivity) AppHost.follow(AppHost.nextStartedActivity());
        assertTrue(GameMenuJobsTest.until(continued, "回应她"));
        // Continuing shows both the choice reached before the pause and the game's opening line.
        assertTrue(GameJobsTest.shows(continued, "……沙沙……信号接通了。"));
        cover.findViewById(R.id.tv_btn_again).performClick();
        // The default false makes a missing arg_restart extra fail the check.
        assertTrue(AppHost.nextStartedActivity().getBooleanExtra("arg_restart", false));
        cover.findViewById(R.id.tv_btn_store).performClick();
        // One idle second lets the load dialog fragment be shown before it is looked up by its
        // tag.
        GameMenuJobsTest.idle(1);
        ((DialogFragment) cover.getSupportFragmentManager().findFragmentByTag("READ_WITHOUT_FRAGMENT")).getDialog()
                .findViewById(R.id.layout_vertical1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first slot holds the save named in the game earlier, and its name reaches the
        // started screen as arg_snapshotName.
        assertEquals("石桥", AppHost.nextStartedActivity().getStringExtra("arg_snapshotName"));
        cover.findViewById(R.id.tv_btn_share).performClick();
        GameMenuJobsTest.idle(1);
        ((DialogFragment) cover.getSupportFragmentManager().findFragmentByTag("share")).getDialog()
                .findViewById(R.id.layout_share_link).performClick();
        // The copied link is the server base URL, then page/game/, then the objectId of the
        // GameModel the detail page was opened with.
        assertEquals(AppHost.server().baseUrl() + "page/game/" + ((GameModel) desc.getIntent().getSerializableExtra("game")).getObjectId(), ShareJobsTest.copied());
    }
}
