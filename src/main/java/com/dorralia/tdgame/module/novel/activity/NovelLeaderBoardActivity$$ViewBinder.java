/*
 * Connects the leader-board activity's view fields to views found in a source hierarchy and
 * installs click handlers for the four tabs and the back button. It returns an unbinder that later
 * undoes both. bind looks up each view by id and casts the typed ones. It also stores the five
 * clickable views on the InnerUnbinder so unbind can detach their listeners. unbind works only
 * after bind and only once, because the second call finds target already null and throws.
 */
package com.dorralia.tdgame.module.novel.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.xlibs.xrv.view.XRecyclerView;

public class NovelLeaderBoardActivity$$ViewBinder<T extends NovelLeaderBoardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is looked up.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the layout lacks this id, so
    // a renamed or removed view fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.layoutCategoryGrid, "field 'mLayoutCategoryGrid'");
    target.mLayoutCategoryGrid = view;
    view = finder.findRequiredView(source, R.id.categoryGridView, "field 'mCategoryGridView'");
    // castView checks the view against the field's type; fields declared as plain View are
    // assigned without a cast.
    target.mCategoryGridView = finder.<GridView>castView(view, R.id.categoryGridView, "field 'mCategoryGridView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<XRecyclerView>castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.wrongImage, "field 'mWrongView'");
    target.mWrongView = view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = finder.<ImageView>castView(view, R.id.loadingView, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.tvCategory, "field 'mTvCategory'");
    target.mTvCategory = finder.<TextView>castView(view, R.id.tvCategory, "field 'mTvCategory'");
    view = finder.findRequiredView(source, R.id.categoryIndicator, "field 'mCategoryIndicator'");
    target.mCategoryIndicator = view;
    view = finder.findRequiredView(source, R.id.tvPopularity, "field 'mTvPopularity'");
    target.mTvPopularity = finder.<TextView>castView(view, R.id.tvPopularity, "field 'mTvPopularity'");
    view = finder.findRequiredView(source, R.id.popularityIndicator, "field 'mPopularityIndicator'");
    target.mPopularityIndicator = view;
    view = finder.findRequiredView(source, R.id.tvUpdate, "field 'mTvUpdate'");
    target.mTvUpdate = finder.<TextView>castView(view, R.id.tvUpdate, "field 'mTvUpdate'");
    view = finder.findRequiredView(source, R.id.updateIndicator, "field 'mUpdateIndicator'");
    target.mUpdateIndicator = view;
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'mTvFinish'");
    target.mTvFinish = finder.<TextView>castView(view, R.id.tvFinish, "field 'mTvFinish'");
    view = finder.findRequiredView(source, R.id.finishIndicator, "field 'mFinishIndicator'");
    target.mFinishIndicator = view;
    // The four tab views share onTabClick and pass the clicked view, so the activity tells them
    // apart by switching on its id.
    view = finder.findRequiredView(source, R.id.categoryAll, "method 'onTabClick'");
    unbinder.categoryAllView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tabPopularity, "method 'onTabClick'");
    unbinder.tabPopularityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tabUpdate, "method 'onTabClick'");
    unbinder.tabUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tabFinish, "method 'onTabClick'");
    unbinder.tabFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabClick(clicked);
      }
    });
    // The back button's handler takes no argument, so the clicked view is not forwarded.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBtnBackClick'");
    unbinder.btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBackClick();
      }
    });
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass binder supply its own InnerUnbinder with an overridden
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and keeps the five views whose click listeners must be cleared
   * then.
   */
  protected static class InnerUnbinder<T extends NovelLeaderBoardActivity> implements Unbinder {
    private T target;

    View categoryAllView;

    View tabPopularityView;

    View tabUpdateView;

    View tabFinishView;

    View btnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared, so a second unbind fails loudly instead
      // of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference afterwards is what arms the double-unbind check above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mLayoutCategoryGrid = null;
      target.mCategoryGridView = null;
      target.mRecyclerView = null;
      target.mWrongView = null;
      target.mEmptyView = null;
      target.mLoadingLayout = null;
      target.mLoadingView = null;
      target.mTvCategory = null;
      target.mCategoryIndicator = null;
      target.mTvPopularity = null;
      target.mPopularityIndicator = null;
      target.mTvUpdate = null;
      target.mUpdateIndicator = null;
      target.mTvFinish = null;
      target.mFinishIndicator = null;

      // Each listener is an anonymous class that captures target, so clearing it breaks the
      // reference from these views back to the activity.
      categoryAllView.setOnClickListener(null);
      tabPopularityView.setOnClickListener(null);
      tabUpdateView.setOnClickListener(null);
      tabFinishView.setOnClickListener(null);
      btnBackView.setOnClickListener(null);
    }
  }
}
