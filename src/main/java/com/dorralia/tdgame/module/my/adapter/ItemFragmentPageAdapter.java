/*
 * Supplies two pages, history at position 0 and downloads at position 1. Both are ItemFragment
 * instances that receive the bottom bar height and the list style to show. As a
 * FragmentPagerAdapter it keeps the fragments it creates instead of saving and destroying their
 * state.
 */
package com.dorralia.tdgame.module.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorralia.tdgame.module.my.fragment.ItemFragment;

import static com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle.DOWNLOAD;
import static com.dorralia.tdgame.view.ManageableItemView.ManageableItemStyle.HISTORY;

public class ItemFragmentPageAdapter extends FragmentPagerAdapter {

    private int bottomBarHeight;

    public ItemFragmentPageAdapter(int bottomBarHeight, FragmentManager fm) {
        super(fm);
        this.bottomBarHeight = bottomBarHeight;
    }

    @Override
    public Fragment getItem(int position) {
        ItemFragment fragment = null;
        switch (position) {
            case 0:
                fragment = ItemFragment.newInstance(bottomBarHeight, HISTORY);
                break;

            case 1:
                fragment = ItemFragment.newInstance(bottomBarHeight, DOWNLOAD);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches the two cases in getItem; any other position would return null.
        return 2;
    }
}
