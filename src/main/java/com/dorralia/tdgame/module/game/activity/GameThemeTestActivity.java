/*
 * Shows a vertical RecyclerView backed by a GameThemeTestAdapter built from a game id.
 * startGameThemeTestActivity passes that id as an extra under its own key, and onCreate binds the
 * view before setting its layout manager and adapter.
 */
package com.dorralia.tdgame.module.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.module.game.adapter.GameThemeTestAdapter;

public class GameThemeTestActivity extends AppCompatActivity {

    private static final String ARG_GAME_ID = "gameId";

    @BindView(R.id.themes)
    RecyclerView mThemes;

    public static void startGameThemeTestActivity(Context context, String gameId) {
        Intent intent = new Intent(context, GameThemeTestActivity.class);
        intent.putExtra(ARG_GAME_ID, gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_theme_test);
        ButterKnife.bind(this);

        // This is null when the activity is started without the extra, and it is passed to the
        // adapter unchecked.
        String gameId = getIntent().getStringExtra(ARG_GAME_ID);


        mThemes.setLayoutManager(new LinearLayoutManager(this));
        mThemes.setAdapter(new GameThemeTestAdapter(gameId));
    }
}
