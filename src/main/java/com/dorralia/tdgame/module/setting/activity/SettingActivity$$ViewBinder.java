/*
 * Connects SettingActivity's layout to its fields and click handlers. bind looks up each required
 * view by id, stores it in the matching activity field and attaches click listeners that call the
 * activity's methods. Every clickable view is also kept in InnerUnbinder, so unbind can detach the
 * listeners and null the fields. Unbinding works once per bind.
 */
package com.dorralia.tdgame.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.view.Switcher;

public class SettingActivity$$ViewBinder<T extends com.dorralia.tdgame.module.setting.activity.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from the layout, and castView checks that the
    // view has the field's type.
    target.mTvCacheSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCacheSize, "field 'mTvCacheSize'"), R.id.tvCacheSize, "field 'mTvCacheSize'");
    target.mSwitcher = (Switcher) finder.castView((View) finder.findRequiredView(source, R.id.switcher, "field 'mSwitcher'"), R.id.switcher, "field 'mSwitcher'");
    View view;
    // Rate-us is both a field and a click target, so it is stored on the target and also in the
    // unbinder for later listener removal.
    view = (View) finder.findRequiredView(source, R.id.btnRateUs, "field 'mBtnRateUs' and method 'onRateUs'");
    target.mBtnRateUs = view;
    unbinder.btnRateUs = (View) view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not start
    // the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUs();
      }
    });
    target.mSpaceRateUs = (View) finder.findRequiredView(source, R.id.spaceRateUs, "field 'mSpaceRateUs'");
    view = (View) finder.findRequiredView(source, R.id.btnLogout, "field 'mBtnLogout' and method 'logout'");
    target.mBtnLogout = view;
    unbinder.btnLogout = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    target.mTvVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.version, "field 'mTvVersion'"), R.id.version, "field 'mTvVersion'");
    // Clear-cache has a handler but no field, so only the unbinder keeps a reference to it.
    view = (View) finder.findRequiredView(source, R.id.btnClearCache, "method 'clearCache'");
    unbinder.btnClearCache = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnFeedback, "method 'onFeedback'");
    unbinder.btnFeedback = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnSubmissionInfo, "method 'onSubmissionInfo'");
    unbinder.btnSubmissionInfo = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmissionInfo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnContact, "method 'onContact'");
    unbinder.btnContact = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContact();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    unbinder.btnBack = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorralia.tdgame.module.setting.activity.SettingActivity> implements Unbinder {
    private T target;

    View btnRateUs;

    View btnLogout;

    View btnClearCache;

    View btnFeedback;

    View btnSubmissionInfo;

    View btnContact;

    View btnBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Views that only carry a click handler are released by clearing their listener; views held in
     * fields are also nulled on the activity.
     */
    protected void unbind(T target) {
      target.mTvCacheSize = null;
      target.mSwitcher = null;
      btnRateUs.setOnClickListener(null);
      target.mBtnRateUs = null;
      target.mSpaceRateUs = null;
      btnLogout.setOnClickListener(null);
      target.mBtnLogout = null;
      target.mTvVersion = null;
      btnClearCache.setOnClickListener(null);
      btnFeedback.setOnClickListener(null);
      btnSubmissionInfo.setOnClickListener(null);
      btnContact.setOnClickListener(null);
      btnBack.setOnClickListener(null);
    }
  }
}
