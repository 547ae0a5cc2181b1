/*
 * Runs the multi-scene sample from the roles list through to a saved snapshot. The test picks the
 * first role, then steps through the dialog, letting simulated time pass where the stage needs it.
 * Taking the first option moves the game to the hall scene, and back finishes the screen and saves
 * the game. Storage is cleared afterwards so later tests find no snapshot.
 */
package com.dorralia.tgengine.modules.multiscenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.EngineStorage;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.multiscenes.activity.MultiSceneActivity;
import com.dorralia.tgengine.modules.multiscenes.view.RoleView;
import com.dorralia.tgengine.modules.roles.activity.RolesListActivity;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Roles list -> pick a role -> play the sample multi-scene game -> back saves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class MultiSceneTest {

    @After
    public void tearDown() {
        GameLauncher.getInstance().terminateCurrentRunningGame();
        EngineStorage.clear();
    }

    @Test
    public void pickedRolePlaysDialogAndOptionsAndBackSaves() {
        Activity roles = Robolectric.buildActivity(RolesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RolesListActivity.class)
                        .putExtra(IntentArgs.ARG_GAME_ID, "multiscenes_sample")).setup().get();
        ListView lv = (ListView) roles.findViewById(R.id.lv_roles);
        // Three roles are listed, and each row's avatar must have loaded a drawable.
        assertEquals(3, lv.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) lv.getChildAt(i).findViewById(R.id.im_avatar)).getDrawable());
        }
        // The knight starts with courage 1.
        lv.performItemClick(lv.getChildAt(0), 0, 0);

        // The game screen is built from the intent that the role click started.
        Activity game = Robolectric.buildActivity(MultiSceneActivity.class,
                shadowOf(roles).getNextStartedActivity()).setup().get();
        TextView dialog = (TextView) game.findViewById(R.id.tv_dialogDisplay);
        TextView next = (TextView) game.findViewById(R.id.tv_nextOption);
        assertEquals("夜色中，你来到了城门前。", dialog.getText().toString());
        // The next control is shown right away, but it ignores taps until the stage delay below
        // has passed.
        assertEquals(View.VISIBLE, next.getVisibility());

        // The options take taps once the stage's layout is done, 0.75 s after a dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        next.performClick();
        assertEquals("站住！", dialog.getText().toString());
        // The gate's background and a portrait for each of the two roles on stage.
        assertNotNull(((ImageView) game.findViewById(R.id.im_topImageView)).getDrawable());
        ViewGroup stage = (ViewGroup) game.findViewById(R.id.vg_topImageContainer);
        int portraits = 0;
        for (int i = 0; i < stage.getChildCount(); i++) {
            // Only role views that have a portrait loaded are counted.
            if (stage.getChildAt(i) instanceof RoleView && ((RoleView) stage.getChildAt(i)).getDrawable() != null) {
                portraits++;
            }
        }
        assertEquals(2, portraits);
        // One more second lets the dialog move on by itself to the question and show the option
        // container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("你为何而来？", dialog.getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.v_selectionOptionContainer).getVisibility());
        assertEquals("为了荣耀", ((TextView) game.findViewById(R.id.tv_firstOption)).getText().toString());

        // Courage 1 + 1 passes the condition to M004.
        game.findViewById(R.id.tv_firstOption).performClick();
        assertEquals("守门人让开了道路，城堡的大厅灯火通明。", dialog.getText().toString());

        // Back finishes the screen and saves the game's state.
        game.findViewById(R.id.btn_back).performClick();
        assertTrue(game.isFinishing());
        List<MultiscenesGameSnapshotModel> saved =
                GameSnapshotManager.getMultiscenesGameSnapshotsByGameID("multiscenes_sample");
        // The snapshot records the scene reached, M004, and the main role R001, the one picked
        // from row 0.
        assertEquals("M004", saved.get(0).getHoldingSceneID());
        assertEquals("R001", saved.get(0).getMainRole().getObjectID());
    }
}
