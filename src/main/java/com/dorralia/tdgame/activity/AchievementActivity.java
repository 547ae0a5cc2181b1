/*
 * Shows a list of achievements for the game whose id arrives in the "game_id" intent extra.
 */
package com.dorralia.tdgame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.adapter.AchievementAdapter;

/**
 * 成就列表：列出游戏的已获得和未获得成就
 */
public class AchievementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        ListView listView = (ListView) findViewById(R.id.lv_achievement);
        // The adapter gets the game id straight from the intent; a missing extra passes null.
        listView.setAdapter(new AchievementAdapter(this, getIntent().getStringExtra("game_id")));
    }
}
