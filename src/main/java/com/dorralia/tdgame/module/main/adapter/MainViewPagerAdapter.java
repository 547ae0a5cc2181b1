/*
 * Supplies the four top-level pages of the main pager, building each one as a new fragment that
 * receives the bottom bar height given at construction. As a FragmentStatePagerAdapter it can
 * destroy pages far from the current one, save their state, and later rebuild them through
 * getItem.
 */
package com.dorralia.tdgame.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorralia.tdgame.module.article.fragment.ArticleFragment;
import com.dorralia.tdgame.module.game.fragment.HomeGameFragment;
import com.dorralia.tdgame.module.my.fragment.ContainerFragment;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;
import com.dorralia.tdgame.module.user.fragment.UserInfoFragment;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed unchanged to each page's newInstance factory.
     */
    private int mBottomBarHeight;

    public MainViewPagerAdapter(FragmentManager fm, int bottomBarHeight) {
        super(fm);
        mBottomBarHeight = bottomBarHeight;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentWithBottomBar item = null;
        switch (position) {
            case 0:
                item = ContainerFragment.newInstance(mBottomBarHeight);
                break;

            case 1:
                item = HomeGameFragment.newInstance(mBottomBarHeight);
                break;

            case 2:
                item = ArticleFragment.newInstance(mBottomBarHeight);
                break;

            case 3:
                item = UserInfoFragment.newInstance(mBottomBarHeight);
                break;
        }
        return item;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, because positions 0 to 3 are the only ones that yield a
        // fragment.
        return 4;
    }
}
