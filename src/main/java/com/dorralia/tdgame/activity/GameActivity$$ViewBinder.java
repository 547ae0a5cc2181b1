/*
 * Binds the frame container and the vertical-menu button of GameActivity's layout into the
 * activity's fields, and returns an Unbinder that later clears both. Both are looked up with
 * findRequiredView, ButterKnife's lookup for views that must exist.
 */
package com.dorralia.tdgame.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mFrameLayout = finder.castView(finder.findRequiredView(source, R.id.fragment_container, "field 'mFrameLayout'"), R.id.fragment_container, "field 'mFrameLayout'");
    target.mVerticalMenu = finder.findRequiredView(source, R.id.btn_vertical_tmenu, "field 'mVerticalMenu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any second call throw, so the activity's
      // fields are cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mFrameLayout = null;
      target.mVerticalMenu = null;
    }
  }
}
