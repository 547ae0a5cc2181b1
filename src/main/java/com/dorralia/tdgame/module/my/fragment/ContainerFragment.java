/*
 * Hosts a two-page view pager whose swiping is disabled, with pages from an
 * ItemFragmentPageAdapter, and lets menu actions switch between the pages. onCreate registers two
 * runnables in MenuActions and onDestroy puts null under the same keys. onCreateView binds the
 * pager, reuses one adapter across view recreations and turns off scrolling. Each runnable moves
 * the pager to page 0 or 1 with smooth scrolling and records a stats event.
 */
package com.dorralia.tdgame.module.my.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.menu.MenuActions;
import com.dorralia.tdgame.module.my.adapter.ItemFragmentPageAdapter;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;

public class ContainerFragment extends FragmentWithBottomBar {
    public static final String ARG_BOTTOM_BAR_HEIGHT = "bottomBarHeight";
    @BindView(R.id.viewPager)
    NoScrollSwitchableViewPager mViewPager;
    Unbinder mUnbinder;

    private ItemFragmentPageAdapter mItemFragmentPageAdapter;

    /**
     * Runs from the menu registry under the history key set in onCreate; it uses mViewPager, so it
     * relies on the view being bound.
     */
    private Runnable mSegmentHistory = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(0, true);
            StatsManager.onHistoryFragmentHistoryTabClick(getContext());
        }
    };

    private Runnable mSegmentDownload = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(1, true);
            StatsManager.onHistoryFragmentDownloadTabClick(getContext());
        }
    };

    /**
     * The bottom bar height goes into the arguments, where getBottomBarHeight reads it back, and
     * arguments are kept when the fragment is recreated.
     */
    public static ContainerFragment newInstance(int bottomBarHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_BOTTOM_BAR_HEIGHT, bottomBarHeight);
        ContainerFragment fragment = new ContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MenuActions.putAction("action-segment-history", mSegmentHistory);
        MenuActions.putAction("action-segment-download", mSegmentDownload);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The adapter is created once per fragment instance; later view recreations attach the
        // same adapter to the new pager.
        if (mItemFragmentPageAdapter == null) {
            mItemFragmentPageAdapter = new ItemFragmentPageAdapter(getBottomBarHeight(), getChildFragmentManager());
        }
        mViewPager.setAdapter(mItemFragmentPageAdapter);
        // With swiping off, page changes come from setCurrentItem calls such as the two menu
        // runnables.
        mViewPager.setCanScroll(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound pager field before the view is torn down; the next onCreateView binds
        // again.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Replaces both actions registered in onCreate with null, so the registry stops
        // referencing this fragment's runnables.
        MenuActions.putAction("action-segment-history", null);
        MenuActions.putAction("action-segment-download", null);
        super.onDestroy();
    }
}
