/*
 * Supplies the two pages of a swipeable user screen. Position 0 builds a new LoginFragment and any
 * other position builds a RegisterFragment, and getCount fixes the page count at two.
 */
package com.dorralia.tdgame.module.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorralia.tdgame.module.user.fragment.LoginFragment;
import com.dorralia.tdgame.module.user.fragment.RegisterFragment;

public class UserFragmentAdapter extends FragmentPagerAdapter {

    public UserFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new LoginFragment() : new RegisterFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
