/*
 * Assigns NovelIndexFragment's chapter list and empty view from a layout and returns an unbinder
 * that sets both fields back to null. There are no listeners to attach or remove.
 */
package com.dorralia.tdgame.module.novel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class NovelIndexFragment$$ViewBinder<T extends NovelIndexFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if either id is missing, so both fields are non-null after bind.
    target.mNovelChapterRecyclerView = finder.castView(finder.findRequiredView(source, R.id.novelChapterRecyclerView, "field 'mNovelChapterRecyclerView'"), R.id.novelChapterRecyclerView, "field 'mNovelChapterRecyclerView'");
    target.mEmptyView = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NovelIndexFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling this twice throws, because target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNovelChapterRecyclerView = null;
      target.mEmptyView = null;
    }
  }
}
