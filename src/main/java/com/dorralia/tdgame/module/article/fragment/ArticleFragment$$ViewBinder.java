/*
 * Binds ArticleFragment's list, retry image, loading layout, loading image and empty view from the
 * layout into its fields, and routes clicks on the retry image to onRetry. bind looks up each
 * required view by id in the source and casts it where the field type is narrower than View. It
 * keeps the clickable view in the returned unbinder so that unbind can detach the listener and
 * null every field. unbind works once per bind, and a second call throws.
 */
package com.dorralia.tdgame.module.article.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.xlibs.xrv.view.XRecyclerView;

public class ArticleFragment$$ViewBinder<T extends com.dorralia.tdgame.module.article.fragment.ArticleFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Going through the protected factory lets a subclass supply its own unbinder that clears
    // extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with a message built from the description string when the id is
    // absent, so a layout without recyclerView cannot bind silently.
    target.mRecyclerView = (XRecyclerView) finder.castView(view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mWrongView = view = (View) finder.findRequiredView(source, R.id.wrongImage, "field 'mWrongView' and method 'onRetry'");
    // The view is kept in the unbinder so its listener can still be removed after
    // target.mWrongView has been set to null.
    unbinder.view2131624475 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers a single
    // retry load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
    target.mLoadingLayout = view = (View) finder.findRequiredView(source, R.id.loadingLayout, "field 'mLoadingLayout'");
    target.mLoadingView = (ImageView) finder.castView(view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'"), R.id.loadingView, "field 'mLoadingView'");
    target.mEmptyView = view = (View) finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleFragment> implements Unbinder {
    private T target;

    View view2131624475;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a later call hits this check instead of
      // touching a stale fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
      view2131624475.setOnClickListener(null);
      target.mWrongView = null;
      target.mLoadingLayout = null;
      target.mLoadingView = null;
      target.mEmptyView = null;
    }
  }
}
