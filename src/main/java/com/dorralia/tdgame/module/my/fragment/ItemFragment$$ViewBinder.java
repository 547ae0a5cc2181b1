/*
 * Binds six views of an ItemFragment layout into its fields and routes clicks on the delete and
 * select-all views to onManageBottomBarItemClick. Each lookup is required, so bind fails if an id
 * is absent from the source. The returned InnerUnbinder keeps both clickable views so unbind can
 * detach their listeners and null the target's fields, and it refuses to run twice.
 */
package com.dorralia.tdgame.module.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

import eightbitlab.com.blurview.BlurView;

public class ItemFragment$$ViewBinder<T extends ItemFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.<ViewGroup>castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.recyclerViewManageable, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recyclerViewManageable, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.manageBottomBar, "field 'mManagerBottomBar'");
    target.mManagerBottomBar = view;
    // The delete view backs both the mTvDelete field and a click handler, so it is also kept in
    // the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.delete, "field 'mTvDelete' and method 'onManageBottomBarItemClick'");
    target.mTvDelete = finder.<TextView>castView(view, R.id.delete, "field 'mTvDelete'");
    unbinder.deleteView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManageBottomBarItemClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.blurView, "field 'mBlurView'");
    target.mBlurView = finder.<BlurView>castView(view, R.id.blurView, "field 'mBlurView'");
    // allSelect has no field on the target; the unbinder is its only holder, so its listener can
    // still be cleared later.
    view = finder.findRequiredView(source, R.id.allSelect, "method 'onManageBottomBarItemClick'");
    unbinder.allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManageBottomBarItemClick(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ItemFragment> implements Unbinder {
    private T target;

    /**
     * The two views that got click listeners; the target's fields do not cover allSelect, so
     * unbind needs these references.
     */
    View deleteView;

    View allSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContainer = null;
      target.mRecyclerView = null;
      target.mEmptyView = null;
      target.mManagerBottomBar = null;
      // Removing the listeners drops the anonymous classes that capture the target.
      deleteView.setOnClickListener(null);
      target.mTvDelete = null;
      target.mBlurView = null;
      allSelectView.setOnClickListener(null);
    }
  }
}
