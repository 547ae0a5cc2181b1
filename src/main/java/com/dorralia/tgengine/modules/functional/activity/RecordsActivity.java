/*
 * Lists the saved snapshots of one game and reopens the one picked. initData turns the ARG_GAME_ID
 * extra into a game and loads its Multiscenes or Timeline snapshots into an adapter. initView then
 * binds that adapter, so initData must run first. Tapping a record starts the matching game screen
 * with the snapshot's name and game id, then closes this list.
 */
package com.dorralia.tgengine.modules.functional.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.functional.adapter.RecordsAdapter;
import com.dorralia.tgengine.modules.multiscenes.activity.MultiSceneActivity;
import com.dorralia.tgengine.modules.timeline.TimelineGameActivity;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.snapshot.GameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.util.List;

public class RecordsActivity extends AppCompatActivity {

  private ListView mLvRecords;
  private RecordsAdapter mRecordsAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_records);

    initData();
    initView();
  }

  private void initData() {
    String gameId = getIntent().getStringExtra(IntentArgs.ARG_GAME_ID);
    // A missing or empty id closes the screen instead of loading records.
    if (!TextUtils.isEmpty(gameId)) {
      GameModel gameModel = GameLauncher.getInstance().findGameById(gameId);
      if (gameModel != null) {
        // The wildcard type lets one variable hold either kind of snapshot list. Any other play
        // mode leaves it null, which RecordsAdapter shows as zero rows.
        List<? extends GameSnapshotModel> snapshotModels = null;
        switch (gameModel.getPlayMode()) {
          case Multiscenes:
            snapshotModels = GameSnapshotManager
                .getMultiscenesGameSnapshotsByGameID(gameModel.getObjectId());
            break;
          case Timeline:
            snapshotModels = GameSnapshotManager
                .getTimelineGameSnapshotsByGameID(gameModel.getObjectId());
            break;
        }
        mRecordsAdapter = new RecordsAdapter(snapshotModels);
      }
    } else {
      finish();
    }
  }

  private void initView() {
    mLvRecords = (ListView) findViewById(R.id.lv_records);
    mLvRecords.setAdapter(mRecordsAdapter);
    mLvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameSnapshotModel model = mRecordsAdapter.getItem(position);
        Intent intent = null;
        // The mode is read from the snapshot's own game, not from the id this screen was opened
        // with.
        switch (model.getGame().getPlayMode()) {
          case Multiscenes:
            intent = new Intent(RecordsActivity.this, MultiSceneActivity.class);
            break;
          case Timeline:
            // A Timeline record opens the timeline screen only when it really is a
            // TimelineGameSnapshotModel. Otherwise intent stays null and the tap is ignored.
            if (model instanceof TimelineGameSnapshotModel) {
              intent = new Intent(RecordsActivity.this, TimelineGameActivity.class);
            }
            break;
        }
        if (intent != null) {
          intent.putExtra(IntentArgs.ARG_SNAPSHOT_NAME, model.getName());
          intent.putExtra(IntentArgs.ARG_GAME_ID, model.getGame().getObjectId());
          startActivity(intent);
          // Finishing here drops this list from the back stack, so back from the game returns to
          // the screen that opened the list.
          finish();
        }
      }
    });
  }
}
