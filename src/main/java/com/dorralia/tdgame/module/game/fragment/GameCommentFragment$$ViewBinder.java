/*
 * Wires the comment fragment's layout views into its fields and returns an Unbinder that later
 * clears them. bind looks up each required view by id and casts it where the field type is
 * narrower than View. It also attaches a debounced click listener to the retry layout that calls
 * onRetry. The retry view is also stored on the unbinder so that its listener can be removed
 * during unbind. Each bind may be unbound once: the unbinder nulls its target afterwards, so a
 * second unbind throws IllegalStateException.
 */
package com.dorralia.tdgame.module.game.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class GameCommentFragment$$ViewBinder<T extends GameCommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the retry view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mLayoutNoComment = finder.findRequiredView(source, R.id.layoutNoComment, "field 'mLayoutNoComment'");
    View view;
    view = finder.findRequiredView(source, R.id.layoutRetry, "field 'mLayoutRetry' and method 'onRetry'");
    target.mLayoutRetry = view;
    unbinder.layoutRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
    target.mLayoutLoading = finder.findRequiredView(source, R.id.layoutLoading, "field 'mLayoutLoading'");
    target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'"), R.id.loadingView, "field 'mLoadingView'");
    target.mCommentRecyclerView = finder.castView(finder.findRequiredView(source, R.id.commentRecyclerView, "field 'mCommentRecyclerView'"), R.id.commentRecyclerView, "field 'mCommentRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GameCommentFragment> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can clear the click listener without going through the target's fields.
     */
    View layoutRetryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks this unbinder as already used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLayoutNoComment = null;
      layoutRetryView.setOnClickListener(null);
      target.mLayoutRetry = null;
      target.mLayoutLoading = null;
      target.mLoadingView = null;
      target.mCommentRecyclerView = null;
    }
  }
}
