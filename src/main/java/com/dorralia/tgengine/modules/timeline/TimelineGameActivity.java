/*
 * Hosts a TimelineGameFragment built from three intent extras: the game id, the snapshot name and
 * a restart flag that defaults to false.
 */
package com.dorralia.tgengine.modules.timeline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.fragment.TimelineGameFragment;

public class TimelineGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        if (findViewById(R.id.fragment_container) != null) {

            // On recreation the FragmentManager restores the fragment added earlier, so adding
            // another here would stack a second copy. A layout without fragment_container skips
            // all of this.
            if (savedInstanceState != null) {
                return;
            }

            // Create a new Fragment to be placed in the activity layout
            TimelineGameFragment gameFragment = TimelineGameFragment.newInstance(getIntent().getStringExtra("arg_game_id"),
                    getIntent().getStringExtra("arg_snapshotName"), getIntent().getBooleanExtra("arg_restart", false));

            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, gameFragment).commit();
        }
    }
}
