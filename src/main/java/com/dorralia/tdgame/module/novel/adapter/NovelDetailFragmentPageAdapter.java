/*
 * Pager adapter with two fixed pages for one novel: the detail page first and the chapter index
 * second, both built from the same NovelData.
 */
package com.dorralia.tdgame.module.novel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.novel.fragment.NovelDetailFragment;
import com.dorralia.tdgame.module.novel.fragment.NovelIndexFragment;

public class NovelDetailFragmentPageAdapter extends FragmentPagerAdapter {

    private NovelData mNovelData;
    private int bottomBarHeight;

    public NovelDetailFragmentPageAdapter(FragmentManager fragmentManager, NovelData novelData) {
        super(fragmentManager);
        mNovelData = novelData;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so a
        // new instance on each call is expected; any position other than 0 gives the index page.
        if (position == 0) {
            fragment = NovelDetailFragment.newInstance(mNovelData);
        } else fragment = NovelIndexFragment.newInstance(mNovelData);

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
