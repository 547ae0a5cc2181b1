/*
 * Connects NovelNewestActivity to its layout: bind finds each required view by id, stores it in
 * the activity's fields and sends clicks on the error image and the back button to the activity's
 * handlers. It returns an InnerUnbinder that remembers the two clickable views, so that one unbind
 * call can detach their listeners and null the activity's view fields.
 */
package com.dorralia.tdgame.module.novel.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.xlibs.xrv.view.XRecyclerView;

public class NovelNewestActivity$$ViewBinder<T extends NovelNewestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so a layout change shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.wrongImage, "field 'mWrongView' and method 'onWrongViewClick'");
    target.mWrongView = view;
    unbinder.wrongImageView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onWrongViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWrongViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingView, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    unbinder.btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind; target becomes null afterwards, and that is how a second
   * unbind is detected.
   */
  protected static class InnerUnbinder<T extends NovelNewestActivity> implements Unbinder {
    private T target;

    View wrongImageView;

    View btnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing runs at most once; a second call finds target null and throws rather than touching
     * the views again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
      wrongImageView.setOnClickListener(null);
      target.mWrongView = null;
      target.mLoadingLayout = null;
      target.mLoadingView = null;
      target.mEmptyView = null;
      btnBackView.setOnClickListener(null);
    }
  }
}
