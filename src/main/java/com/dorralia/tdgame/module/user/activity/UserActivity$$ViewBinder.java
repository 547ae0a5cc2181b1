/*
 * Connects UserActivity's header, tab and pager views to its fields, and its tab and back buttons
 * to its click handlers, then returns an unbinder that reverses this. bind fills the fields from
 * source in turn. The unbinder stores only the three views that get listeners, since plain fields
 * are cleared through the target itself. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.dorralia.tdgame.module.user.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imgUser, "field 'mImAvatar'");
    target.mImAvatar = finder.castView(view, R.id.imgUser, "field 'mImAvatar'");
    // Both tab views forward the clicked view to the same onTabClick, which chooses the pager page
    // by the view's id.
    view = finder.findRequiredView(source, R.id.login, "field 'mTabLogin' and method 'onTabClick'");
    target.mTabLogin = view;
    unbinder.tabLoginView = view;
    // Clicks go through a listener that drops quick repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'mTabRegister' and method 'onTabClick'");
    target.mTabRegister = view;
    unbinder.tabRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // The following views get no listeners, so the unbinder does not keep them; unbind just nulls
    // the matching target fields.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.loginIndicator, "field 'mLoginIndicator'");
    target.mLoginIndicator = view;
    view = finder.findRequiredView(source, R.id.registerIndicator, "field 'mRegisterIndicator'");
    target.mRegisterIndicator = view;
    view = finder.findRequiredView(source, R.id.appbarContent, "field 'mAppBarContent'");
    target.mAppBarContent = view;
    view = finder.findRequiredView(source, R.id.tabBar, "field 'mTabBar'");
    target.mTabBar = view;
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbarLayout'");
    target.mToolbarLayout = view;
    view = finder.findRequiredView(source, R.id.slogan, "field 'mTvSlogan'");
    target.mTvSlogan = finder.castView(view, R.id.slogan, "field 'mTvSlogan'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UserActivity> implements Unbinder {
    private T target;

    View tabLoginView;

    View tabRegisterView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the cleanup, which is how a repeated call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the kept views and every bound field is set back to null, so the
     * activity no longer holds the views after unbinding.
     */
    protected void unbind(T target) {
      target.mImAvatar = null;

      tabLoginView.setOnClickListener(null);
      target.mTabLogin = null;

      tabRegisterView.setOnClickListener(null);
      target.mTabRegister = null;

      target.mViewPager = null;

      target.mLoginIndicator = null;

      target.mRegisterIndicator = null;

      target.mAppBarContent = null;

      target.mTabBar = null;

      target.mToolbarLayout = null;

      target.mTvSlogan = null;

      backView.setOnClickListener(null);
    }
  }
}
