/*
 * Connects the search screen's layout views to the matching SearchActivity fields and hooks the
 * back and cancel buttons to their handler methods. bind looks up each required view by id and
 * casts it when the field is narrower than View. It keeps the two button views in the returned
 * unbinder. That unbinder later nulls the same fields and detaches the listeners, and it can be
 * used only once.
 */
package com.dorralia.tdgame.module.search.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

@SuppressWarnings({ "unchecked", "UnusedParameters" })
public class SearchActivity$$ViewBinder<T extends com.dorralia.tdgame.module.search.activity.SearchActivity>
        implements ViewBinder<T> {
  // Each description string names the field or method that needed the view, so a missing id
  // produces an error naming it; views are looked up under source, and results are written into
  // target.
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
    view = finder.findRequiredView(source, R.id.editSearch, "field 'mEdtSearch'");
    target.mEdtSearch = finder.castView(view, R.id.editSearch, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'mVHistory'");
    target.mVHistory = view;
    view = finder.findRequiredView(source, R.id.recyclerViewHistory, "field 'mRecyclerViewHistory'");
    target.mRecyclerViewHistory = finder.castView(view, R.id.recyclerViewHistory, "field 'mRecyclerViewHistory'");
    view = finder.findRequiredView(source, R.id.recyclerViewResults, "field 'mRecyclerViewResults'");
    target.mRecyclerViewResults = finder.castView(view, R.id.recyclerViewResults, "field 'mRecyclerViewResults'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'mLayoutLoading'");
    target.mLayoutLoading = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingImage'");
    target.mLoadingImage = finder.castView(view, R.id.loadingView, "field 'mLoadingImage'");
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBtnBackClick'");
    unbinder.btnBack = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
    unbinder.tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    return unbinder;
  }

  // Protected so a subclass binder can return its own InnerUnbinder subclass with extra cleanup.
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorralia.tdgame.module.search.activity.SearchActivity>
    implements Unbinder {
    /**
     * Doubles as the used-once flag: it is cleared after unbinding, and a null value makes unbind
     * throw.
     */
    private T target;

    /**
     * Held only so unbind can detach the click listener set in bind.
     */
    View btnBack;

    View tvCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEdtSearch = null;
      target.mVHistory = null;
      target.mRecyclerViewHistory = null;
      target.mRecyclerViewResults = null;
      target.mEmptyView = null;
      target.mLayoutLoading = null;
      target.mLoadingImage = null;

      // Removing the listeners drops the anonymous objects that hold target, so the buttons no
      // longer reach the activity.
      btnBack.setOnClickListener(null);
      tvCancel.setOnClickListener(null);
    }
  }
}
