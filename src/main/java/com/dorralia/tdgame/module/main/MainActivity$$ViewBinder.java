/*
 * Looks up each view that MainActivity annotates with a layout id, casts it to the field's
 * declared type and stores it on the activity. It then returns an unbinder that later clears those
 * same nine fields. bind must run after the layout is set, since every lookup is required and
 * ButterKnife's Finder fails when an id is absent. The unbinder keeps the target until unbind, and
 * a second unbind call throws.
 */
package com.dorralia.tdgame.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;
import com.dorralia.tdgame.view.SwitchToolBar;

import eightbitlab.com.blurview.BlurView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable hook, so a subclass can
    // supply its own clearing logic.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description only feeds the failure message when the id cannot be found or
    // cast.
    view = finder.findRequiredView(source, R.id.barItem_History, "field 'mBarItemHistory'");
    target.mBarItemHistory = finder.castView(view, R.id.barItem_History, "field 'mBarItemHistory'");
    view = finder.findRequiredView(source, R.id.barItem_My, "field 'mBarItemMy'");
    // mBarItemMy and mRedPointIndicator are declared as plain View, so the found view is assigned
    // without a cast.
    target.mBarItemMy = view;
    view = finder.findRequiredView(source, R.id.tvMy, "field 'mTvBarItemMy'");
    target.mTvBarItemMy = finder.castView(view, R.id.tvMy, "field 'mTvBarItemMy'");
    view = finder.findRequiredView(source, R.id.redPointIndicator, "field 'mRedPointIndicator'");
    target.mRedPointIndicator = view;
    view = finder.findRequiredView(source, R.id.barItem_Game, "field 'mBarItemGame'");
    target.mBarItemGame = finder.castView(view, R.id.barItem_Game, "field 'mBarItemGame'");
    view = finder.findRequiredView(source, R.id.barItem_Information, "field 'mBartItemNovel'");
    target.mBartItemNovel = finder.castView(view, R.id.barItem_Information, "field 'mBartItemNovel'");
    view = finder.findRequiredView(source, R.id.bottomBarLayout, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.bottomBarLayout, "field 'mBottomBarLayout'");
    view = finder.findRequiredView(source, R.id.switchToolBar, "field 'mSwitchToolBar'");
    target.mSwitchToolBar = finder.castView(view, R.id.switchToolBar, "field 'mSwitchToolBar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity between bind and unbind; the final unbind guards against double
   * clearing, while the protected overload does the per-field work.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first clearing, so any second call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity no longer
     * references its views.
     */
    protected void unbind(T target) {
      target.mBarItemHistory = null;
      target.mBarItemMy = null;
      target.mTvBarItemMy = null;
      target.mRedPointIndicator = null;
      target.mBarItemGame = null;
      target.mBartItemNovel = null;
      target.mBottomBarLayout = null;
      target.mSwitchToolBar = null;
      target.mViewPager = null;
    }
  }
}
