/*
 * Lists five fixed theme names as plain text rows; tapping one launches the given game, enables
 * that theme as the test theme and opens the game's cover screen.
 */
package com.dorralia.tdgame.module.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.module.game.activity.GameCoverActivity;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.vendor.controller.GameLauncher;

public class GameThemeTestAdapter extends RecyclerView.Adapter<GameThemeTestAdapter.ViewHolder> {

    /**
     * Holds exactly five entries, filled in the constructor; getItemCount returns its length, so
     * rows and names stay in step.
     */
    private String[] mThemes = new String[5];
    String gameId;

    public GameThemeTestAdapter(String gameId) {
        this.gameId = gameId;
        mThemes[0] = "chinese";
        mThemes[1] = "cartoon";
        mThemes[2] = "strange";
        mThemes[3] = "thedream";
        mThemes[4] = "lifeline";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is the platform's single-line list item, whose root view is a TextView.
        TextView textView = (TextView) LayoutInflater
                .from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTextView.setText(mThemes[position]);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps run in this order: launch the game by id, store the tapped theme name,
                // enable the test theme, then open the cover screen for the same id. The position
                // captured at bind time indexes an array whose contents do not change after
                // construction.
                GameLauncher.getInstance().launchGameById(gameId);
                GameThemeManager.getInstance().setTestTheme(mThemes[position]);
                GameThemeManager.getInstance().setTestThemeEnable(true);
                GameCoverActivity.startGameCoverActivity(holder.itemView.getContext(), gameId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThemes.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView;
        }
    }
}
