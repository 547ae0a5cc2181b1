/*
 * Base fragment that reads the bottom bar height from its arguments under "bottomBarHeight",
 * giving 0 when there are no arguments or the key is absent.
 */
package com.dorralia.tdgame.module.my.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentWithBottomBar extends Fragment {
    public static final String ARG_BOTTOM_BAR_HEIGHT = "bottomBarHeight";


    protected int getBottomBarHeight() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt(ARG_BOTTOM_BAR_HEIGHT, 0);
        }
        return 0;
    }
}
