/*
 * Binds GameThemeTestActivity's single RecyclerView through ButterKnife. bind fails if the layout
 * lacks the themes id, and the returned unbinder nulls the field once, throwing if unbind is
 * called again.
 */
package com.dorralia.tdgame.module.game.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class GameThemeTestActivity$$ViewBinder<T extends GameThemeTestActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mThemes = finder.castView(finder.findRequiredView(source, R.id.themes, "field 'mThemes'"), R.id.themes, "field 'mThemes'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GameThemeTestActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after unbinding, so a second call throws rather than running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mThemes = null;
    }
  }
}
