/*
 * Connects GameItemView's annotated fields to the views in the game item layout and later clears
 * them. bind looks up each id in source, casts the view for the ImageView and TextView fields, and
 * assigns it straight into the package-private field. It returns an InnerUnbinder holding the
 * target, and calling unbind on that object nulls the same eight fields.
 */
package com.dorralia.tdgame.view;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class GameItemView$$ViewBinder<T extends GameItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // mHeaderView, mDashLine and mContentView are plain View fields, so they are assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeaderView'");
    target.mHeaderView = view;
    view = finder.findRequiredView(source, R.id.dashLine, "field 'mDashLine'");
    target.mDashLine = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    // castView converts the found view to the field's ImageView type, and the same description
    // string is used if that conversion fails.
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tvUpdate, "field 'mTvUpdate'");
    target.mTvUpdate = finder.castView(view, R.id.tvUpdate, "field 'mTvUpdate'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvCategory, "field 'mTvCategory'");
    target.mTvCategory = finder.castView(view, R.id.tvCategory, "field 'mTvCategory'");
    view = finder.findRequiredView(source, R.id.tvActivityCategory, "field 'mActivityCategory'");
    target.mActivityCategory = finder.castView(view, R.id.tvActivityCategory, "field 'mActivityCategory'");
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass of GameItemView can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GameItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // Fails on a second call, because target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step holding the field resets; the final unbind() calls it once with the
     * remembered target.
     */
    protected void unbind(T target) {
      target.mHeaderView = null;
      target.mDashLine = null;
      target.mContentView = null;
      target.mImageView = null;
      target.mTvUpdate = null;
      target.mTvTitle = null;
      target.mTvCategory = null;
      target.mActivityCategory = null;
    }
  }
}
