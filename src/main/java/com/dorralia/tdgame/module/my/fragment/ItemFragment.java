/*
 * Shows a list of history or download entries, chosen by the style argument, and offers an edit
 * mode in which a manage bar replaces the main activity's bottom bar. The adapter reports back
 * through the ContentObserver callbacks, which switch the empty view, update the delete count and
 * refresh whether the toolbar offers managing. Whether the page is visible to the user decides
 * which instance owns the shared "action-manage" menu action, and losing visibility forces edit
 * mode off. enterEditor swaps the two bottom bars with a sequential slide animation, or resets
 * them at once when no animation applies.
 */
package com.dorralia.tdgame.module.my.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.menu.EditAction;
import com.dorralia.tdgame.menu.MenuActions;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.my.adapter.DownloadAdapter;
import com.dorralia.tdgame.module.my.adapter.HistoryAdapter;
import com.dorralia.tdgame.module.my.adapter.ItemAdapter;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.ManageableItemView;
import com.dorralia.tdgame.view.SpacingItemDecoration;
import com.dorralia.tdgame.view.SwitchToolBar;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

public class ItemFragment extends FragmentWithBottomBar implements ItemAdapter.ContentObserver {
    public static final String ARG_BOTTOM_BAR_HEIGHT = "bottomBarHeight";
    public static final String ARG_STYLE = "itemStyle";
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.recyclerViewManageable)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.manageBottomBar)
    View mManagerBottomBar;
    @BindView(R.id.delete)
    TextView mTvDelete;
    @BindView(R.id.blurView)
    BlurView mBlurView;
    Unbinder mUnbinder;

    /**
     * Created in the first onCreateView and kept for the fragment's lifetime; onDestroy passes its
     * own onDestroy on to it.
     */
    private ItemAdapter mItemAdapter;

    /**
     * Registered as "action-manage" while this page is visible, so the menu's edit toggle reaches
     * the page on screen.
     */
    private EditAction mManageAction = new EditAction() {
        @Override
        public void enterEdit(boolean edit) {
            enterEditor(edit);
            StatsManager.onHistoryManageClick(getContext());
        }
    };

    /**
     * Holds the last setUserVisibleHint value; enterEditor animates only while it is true.
     */
    private boolean mIsUserVisible = false;

    /**
     * The style is stored by its enum name so getItemStyle can restore it with valueOf.
     */
    public static ItemFragment newInstance(int bottomBarHeight, ManageableItemView.ManageableItemStyle style) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_BOTTOM_BAR_HEIGHT, bottomBarHeight);
        bundle.putString(ARG_STYLE, style.toString());
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manageable_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Only the first onCreateView picks the adapter type from the style and refreshes the
        // toolbar; a recreated view reuses that adapter.
        if (mItemAdapter == null) {
            if (getItemStyle() == ManageableItemView.ManageableItemStyle.HISTORY) {
                mItemAdapter = new HistoryAdapter(getContext(), this);
            } else {
                mItemAdapter = new DownloadAdapter(getContext(), this);
            }
            refreshSwitchToolbarManageable();
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.marginBottomListManageableItem);
        // Bottom padding is the bar height minus the margin the decoration already adds below each
        // item, leaving room at the list's end; with clipToPadding off, items are still drawn
        // inside it. For example a 150 px bar with a 24 px margin gives 126 px, and a zero height
        // gives 0 rather than -24.
        int padding = getBottomBarHeight() == 0 ? 0 : getBottomBarHeight() - margin;
        mRecyclerView.setPadding(0, margin, 0, padding);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, margin));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mItemAdapter);

        initBlurView(view);
        return view;
    }

    private void initBlurView(View view) {
        // The root view's background is passed to the blur as its window background.
        final Drawable windowBackground = view.getBackground();

        mBlurView.setupWith(view).windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(getContext(), true))
                .blurRadius(16f);

        // The manage bar takes the height from the arguments, the same value used for the list's
        // bottom padding.
        ViewGroup.LayoutParams layoutParams = mManagerBottomBar.getLayoutParams();
        layoutParams.height = getBottomBarHeight();
        mManagerBottomBar.setLayoutParams(layoutParams);
    }

    /**
     * A visible page claims "action-manage"; a hidden page releases it only if it still holds it,
     * so an action another page registered first is not wiped out.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MenuActions.putAction("action-manage", mManageAction);
            refreshSwitchToolbarManageable();
        } else {
            if (MenuActions.getAction("action-manage") == mManageAction) {
                MenuActions.putAction("action-manage", null);
            }
        }
        // Stored before enterEditor reads it; when false, enterEditor takes its reset branch and
        // snaps both bars back without animation.
        mIsUserVisible = isVisibleToUser;

        if (!mIsUserVisible) {
            enterEditor(false);
        }
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared only if this instance still owns the action, matching the check in
        // setUserVisibleHint.
        if (MenuActions.getAction("action-manage") == mManageAction) {
            MenuActions.putAction("action-manage", null);
        }
        mItemAdapter.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.allSelect, R.id.delete})
    void onManageBottomBarItemClick(View view) {
        // For allSelect the adapter gets the state from before the flip: a button that is not
        // selected calls allSelected(false), becomes selected and then shows the cancel text.
        switch (view.getId()) {
            case R.id.allSelect:
                mItemAdapter.allSelected(view.isSelected());
                view.setSelected(!view.isSelected());
                ((TextView)view).setText(view.isSelected() ? R.string.all_select_cancel : R.string.all_select);
                break;
            case R.id.delete:
                mItemAdapter.removeItems();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataChanged(int size) {
        // Callbacks can arrive while no view is bound, once unbind has nulled these fields; then
        // nothing is updated, not even the toolbar.
        if (mEmptyView == null || mRecyclerView == null) {
            return;
        }
        if (size == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        refreshSwitchToolbarManageable();
    }

    @Override
    public void onDataRemoved() {
        // After a removal the toolbar's edit state is turned off and edit mode is left before
        // manageability is refreshed.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            SwitchToolBar toolBar = ((MainActivity) activity).getSwitchToolBar();
            if (toolBar != null) {
                toolBar.editEdit(false);
            }
        }
        enterEditor(false);

        refreshSwitchToolbarManageable();
    }

    @Override
    public void onSelectedChanged(int selectedSize) {
        if (mTvDelete != null) {
            // For example 3 selected items give the delete label followed by "(3)".
            String deleteText = getString(R.string.delete) + "(" + selectedSize + ")";
            mTvDelete.setText(deleteText);
        }
    }

    private void enterEditor(boolean edit) {
        // Without the main activity or a bound manage bar there are no bars to swap, so the call
        // does nothing.
        if (!(getActivity() instanceof MainActivity) || mManagerBottomBar == null) {
            return;
        }

        View mainBottomBar = ((MainActivity)getActivity()).getBottomBarLayout();
        // The manage bar is measured at the main bar's width with unbounded height, so its
        // measured height, the slide distance, is known even while it is GONE.
        mManagerBottomBar.measure(View.MeasureSpec.makeMeasureSpec(mainBottomBar.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int animDuration = 150;
        ObjectAnimator animator1 = null;
        ObjectAnimator animator2 = null;
        AnimatorSet set = new AnimatorSet();
        // Leaving edit mode while visible: the manage bar slides down by its own height and is
        // hidden at the end, then the main bar slides up from its height offset to 0.
        if (mManagerBottomBar.getVisibility() == View.VISIBLE && mIsUserVisible && !edit) {
            animator1 = ObjectAnimator.ofFloat(mManagerBottomBar,
                    View.TRANSLATION_Y, 0, mManagerBottomBar.getMeasuredHeight());
            animator1.setInterpolator(new AccelerateDecelerateInterpolator());
            animator1.setDuration(animDuration);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mManagerBottomBar.setVisibility(View.GONE);
                }
            });

            animator2 = ObjectAnimator.ofFloat(mainBottomBar,
                    View.TRANSLATION_Y, mainBottomBar.getMeasuredHeight(), 0);
            animator2.setInterpolator(new AccelerateDecelerateInterpolator());
            animator2.setDuration(animDuration);

            mItemAdapter.enterEditMode(false);
        } else if (mIsUserVisible && edit) {
            animator1 = ObjectAnimator.ofFloat(mainBottomBar,
                    View.TRANSLATION_Y, 0, mainBottomBar.getMeasuredHeight());
            animator1.setInterpolator(new AccelerateDecelerateInterpolator());
            animator1.setDuration(animDuration);

            animator2 = ObjectAnimator.ofFloat(mManagerBottomBar,
                    View.TRANSLATION_Y, mManagerBottomBar.getMeasuredHeight(), 0);
            animator2.setInterpolator(new AccelerateDecelerateInterpolator());
            animator2.setDuration(animDuration);

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mManagerBottomBar.setVisibility(View.VISIBLE);
                }
            });

            mItemAdapter.enterEditMode(true);
        } else {
            mManagerBottomBar.setTranslationY(0);
            mManagerBottomBar.setVisibility(View.GONE);
            mainBottomBar.setTranslationY(0);
            mainBottomBar.setVisibility(View.VISIBLE);

            SwitchToolBar toolBar = ((MainActivity) getActivity()).getSwitchToolBar();
            if (toolBar != null) {
                toolBar.editEdit(false);
            }

            if (mItemAdapter != null) {
                mItemAdapter.enterEditMode(false);
            }
        }

        // Only the two animated branches set both animators; playSequentially runs the first to
        // its end before the second starts, 150 ms each.
        if (animator1 != null && animator2 != null) {
            set.playSequentially(animator1, animator2);
            set.start();
        }
    }

    /**
     * Without arguments the style falls back to HISTORY; valueOf expects the enum name that
     * newInstance wrote.
     */
    private ManageableItemView.ManageableItemStyle getItemStyle() {
        if (getArguments() != null) {
            return ManageableItemView.ManageableItemStyle.valueOf(getArguments().getString(ARG_STYLE));
        } else {
            return ManageableItemView.ManageableItemStyle.HISTORY;
        }
    }

    /**
     * Does nothing before the adapter exists; otherwise the toolbar is marked manageable only when
     * the adapter has items.
     */
    private void refreshSwitchToolbarManageable() {
        if (mItemAdapter == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            SwitchToolBar toolBar = ((MainActivity) activity).getSwitchToolBar();
            if (toolBar != null) {
                toolBar.setManageable(mItemAdapter != null && !mItemAdapter.isEmpty());
            }
        }
    }
}
