/*
 * Shows one game chosen from the launcher's game list and offers start, restart and resume. The
 * list position arrives as the ARG_INDEX extra from the games screen. Start and restart both open
 * the roles list for Multiscenes games or the timeline screen for Timeline games, and differ only
 * in the ARG_RESTART flag. Resume opens the saved-records list for the same game.
 */
package com.dorralia.tgengine.modules.functional.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.roles.activity.RolesListActivity;
import com.dorralia.tgengine.modules.timeline.TimelineGameActivity;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

public class DetailActivity extends AppCompatActivity {

  private TextView mTvName;
  private View mVStart;
  private View mVRestart;
  private View mVResume;
  private GameModel mGameModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail);

    //init data
    int index = getIntent().getIntExtra(IntentArgs.ARG_INDEX, -1);
    if (index >= 0) {
      // The index is a position in getAllGames, the same list GameAdapter displays, so both must
      // see it in the same order.
      mGameModel = GameLauncher.getInstance().getAllGames().get(index);
      initView();
    }
  }

  private void initView() {
    mTvName = (TextView) findViewById(R.id.tv_name);
    mVStart = findViewById(R.id.v_start);
    mVRestart = findViewById(R.id.v_restart);
    mVResume = findViewById(R.id.v_resume);

    mTvName.setText(mGameModel.getName());
    mVStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = null;
        // A play mode other than these two leaves intent null, so the click does nothing.
        switch (mGameModel.getPlayMode()) {
          case Multiscenes:
            intent = new Intent(DetailActivity.this, RolesListActivity.class);
            break;
          case Timeline:
            intent = new Intent(DetailActivity.this, TimelineGameActivity.class);
            break;
        }
        if (intent != null) {
          intent.putExtra(IntentArgs.ARG_GAME_ID, mGameModel.getObjectId());
          // This is the only difference from the restart button below, which sends true.
          intent.putExtra(IntentArgs.ARG_RESTART, false);
          startActivity(intent);
        }
      }
    });

    mVRestart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = null;
        switch (mGameModel.getPlayMode()) {
          case Multiscenes:
            intent = new Intent(DetailActivity.this, RolesListActivity.class);
            break;
          case Timeline:
            intent = new Intent(DetailActivity.this, TimelineGameActivity.class);
            break;
        }
        if (intent != null) {
          intent.putExtra(IntentArgs.ARG_GAME_ID, mGameModel.getObjectId());
          intent.putExtra(IntentArgs.ARG_RESTART, true);
          startActivity(intent);
        }
      }
    });

    mVResume.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Resume goes to the records list whatever the play mode; RecordsActivity chooses the
        // snapshot kind from the mode.
        Intent intent = new Intent(DetailActivity.this, RecordsActivity.class);
        intent.putExtra(IntentArgs.ARG_GAME_ID, mGameModel.getObjectId());
        startActivity(intent);
      }
    });
  }
}
