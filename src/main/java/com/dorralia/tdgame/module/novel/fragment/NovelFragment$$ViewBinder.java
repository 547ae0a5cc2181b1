/*
 * Assigns NovelFragment's five annotated view fields from a layout and returns an unbinder that
 * nulls them again. No click listeners are attached, so unbinding only clears the fields.
 */
package com.dorralia.tdgame.module.novel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class NovelFragment$$ViewBinder<T extends NovelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing, so each of these fields is non-null right
    // after bind returns. Two of the lookups also cast the view to the field's type.
    target.mNovelRecyclerView = finder.castView(finder.findRequiredView(source, R.id.novelRecyclerView, "field 'mNovelRecyclerView'"), R.id.novelRecyclerView, "field 'mNovelRecyclerView'");
    target.mWrongView = finder.findRequiredView(source, R.id.wrongImage, "field 'mWrongView'");
    target.mLoadingLayout = finder.findRequiredView(source, R.id.loadingLayout, "field 'mLoadingLayout'");
    target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'"), R.id.loadingView, "field 'mLoadingView'");
    target.mEmptyView = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NovelFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder works only once. A second call throws, because target is set to null after
      // the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // After this, the fragment's view fields are null, and its view callbacks test for null
      // before touching them.
      target.mNovelRecyclerView = null;
      target.mWrongView = null;
      target.mLoadingLayout = null;
      target.mLoadingView = null;
      target.mEmptyView = null;
    }
  }
}
