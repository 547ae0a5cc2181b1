/*
 * Runs the engine's game list screen under GameApplication. A row click starts the detail screen,
 * whose name must match the row and whose start button is then clicked. The intent that button
 * fires must open the play screen matching each sample game's mode, carrying that game's id.
 */
package com.dorralia.tgengine.modules.functional;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.functional.activity.DetailActivity;
import com.dorralia.tgengine.modules.functional.activity.GameActivity;
import com.dorralia.tgengine.modules.roles.activity.RolesListActivity;
import com.dorralia.tgengine.modules.timeline.TimelineGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Game list -> detail -> start, for both play modes of the sample game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameListTest {

    /**
     * Builds a fresh GameActivity on each call, so the two rows can be tested independently.
     */
    private static Intent startFromRow(int row) {
        GameActivity games = Robolectric.buildActivity(GameActivity.class).setup().get();
        ListView lv = (ListView) games.findViewById(R.id.lv_games);
        // Exactly two laid-out rows are expected, one per sample game.
        assertEquals(2, lv.getChildCount());
        lv.performItemClick(lv.getChildAt(row), row, row);

        // The detail screen is built from the intent that the row click started.
        Activity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(games).getNextStartedActivity()).setup().get();
        assertEquals(((TextView) lv.getChildAt(row)).getText(),
                ((TextView) detail.findViewById(R.id.tv_name)).getText());
        detail.findViewById(R.id.v_start).performClick();
        // Returns the intent that start fires instead of building that screen, so only its target
        // and extras are checked.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void startOpensThePlayScreenOfTheGamesMode() {
        // Row 0 is the timeline sample and row 1 the multi-scene sample.
        Intent timeline = startFromRow(0);
        assertEquals(TimelineGameActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("timeline_sample", timeline.getStringExtra(IntentArgs.ARG_GAME_ID));

        Intent multiscenes = startFromRow(1);
        assertEquals(RolesListActivity.class.getName(), multiscenes.getComponent().getClassName());
        assertEquals("multiscenes_sample", multiscenes.getStringExtra(IntentArgs.ARG_GAME_ID));
    }
}
