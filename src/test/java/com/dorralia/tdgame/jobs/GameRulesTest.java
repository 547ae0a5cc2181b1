/*
 * Checks one failure path: a detail page opened for a game the server does not hold shows its
 * retry view, and retrying leaves it shown with the comment list hidden.
 */
package com.dorralia.tdgame.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the game jobs rest on, where they fail. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void failedCommentLoadShowsTheRetryView() throws Exception {
        // A game the server does not hold: its comment list is refused.
        GameModel gone = ModelsParser.fromJson("{\"uuid\":\"g99\",\"name\":\"x\",\"author\":{\"name\":\"y\"}}", GameModel.class);
        // Launched through GameDescActivity.getIntent with the parsed model, without going through
        // the home list.
        GameDescActivity desc = AppHost.launch(GameDescActivity.class, GameDescActivity.getIntent(RuntimeEnvironment.getApplication(), gone));
        View retry = desc.findViewById(R.id.layoutRetry);
        assertTrue(AppHost.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        // The retry meets the same refusal, so the retry view must be visible again and the
        // comment list stay gone.
        retry.performClick();
        assertTrue(AppHost.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, desc.findViewById(R.id.commentRecyclerView).getVisibility());
    }
}
