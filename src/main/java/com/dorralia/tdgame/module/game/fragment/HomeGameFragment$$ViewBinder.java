/*
 * Connects HomeGameFragment's five view fields to views in a layout, and disconnects them again.
 * bind looks up each required view by id through the Finder and casts it where the field type
 * needs a cast. It then returns an InnerUnbinder that holds the fragment. Calling unbind on that
 * object nulls the same five fields and drops the fragment reference.
 */
package com.dorralia.tdgame.module.game.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.xlibs.xrv.view.XRecyclerView;

public class HomeGameFragment$$ViewBinder<T extends HomeGameFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from the protected createUnbinder, so a subclass can return its own
    // InnerUnbinder subtype with extra cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRecyclerViewGame = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewGame, "field 'mRecyclerViewGame'"), R.id.recyclerViewGame, "field 'mRecyclerViewGame'");
    target.mWrongView = (View) finder.findRequiredView(source, R.id.wrongImage, "field 'mWrongView'");
    target.mLoadingLayout = (View) finder.findRequiredView(source, R.id.loadingLayout, "field 'mLoadingLayout'");
    target.mLoadingView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'"), R.id.loadingView, "field 'mLoadingView'");
    target.mEmptyView = (View) finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeGameFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a second call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerViewGame = null;
      target.mWrongView = null;
      target.mLoadingLayout = null;
      target.mLoadingView = null;
      target.mEmptyView = null;
    }
  }
}
