/*
 * Supplies the two pages of a game description pager, creating a new fragment for the given game
 * each time one is requested.
 */
package com.dorralia.tdgame.module.game.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorralia.tdgame.module.game.fragment.GameCommentFragment;
import com.dorralia.tdgame.module.game.fragment.GameDetailFragment;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

public class GameDescFragmentAdapter extends FragmentPagerAdapter {
    private GameModel mGameModel;

    public GameDescFragmentAdapter(FragmentManager fm, GameModel gameModel) {
        super(fm);
        mGameModel = gameModel;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is the detail fragment and any other position is the comment fragment; getCount
        // limits positions to 0 and 1.
        return (position == 0)
                ? GameDetailFragment.newInstance(mGameModel)
                : GameCommentFragment.newInstance(mGameModel);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
