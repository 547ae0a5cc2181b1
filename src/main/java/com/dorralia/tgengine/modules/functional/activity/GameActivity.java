/*
 * Lists every game the launcher returns and opens the detail screen for the tapped row.
 */
package com.dorralia.tgengine.modules.functional.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.functional.adapter.GameAdapter;

public class GameActivity extends AppCompatActivity {

  private ListView mLvGames;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_games);

    initViews();
  }

  private void initViews() {
    mLvGames = (ListView) findViewById(R.id.lv_games);

    mLvGames.setAdapter(new GameAdapter());
    mLvGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(GameActivity.this, DetailActivity.class);
        // A row position is sent rather than a game id. DetailActivity uses it to index the same
        // getAllGames list that GameAdapter shows, so a tap on row 2 selects getAllGames().get(2).
        intent.putExtra(IntentArgs.ARG_INDEX, position);
        startActivity(intent);
      }
    });
  }
}
