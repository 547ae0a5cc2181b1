/*
 * Binds the views of NovelIndexActivity's layout to the activity's fields and attaches its click
 * handlers, then returns an unbinder that undoes both. bind looks up each view by id through the
 * Finder. It casts the view where the field is narrower than View. For the four clickable views it
 * also stores the view on the unbinder so the listener can be detached later. The unbinder holds
 * the activity until unbind is called once; a second call throws.
 */
package com.dorralia.tdgame.module.novel.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.view.BottomBarCoordinatorLayout;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;

import eightbitlab.com.blurview.BlurView;

// Generated code from Butter Knife. Do not modify!
public class NovelIndexActivity$$ViewBinder<T extends NovelIndexActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
	// The unbinder is created first so each clickable view can be recorded on it as it is bound;
	// createUnbinder is the point where a subclass could supply its own InnerUnbinder.
	InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any of these views stops binding instead of leaving
    // a null field.
    view = (View) finder.findRequiredView(source, R.id.blurView, "field 'mBlurView'");
    target.mBlurView = (BlurView) finder.castView(view, R.id.blurView, "field 'mBlurView'");
    view = (View) finder.findRequiredView(source, R.id.blurImage, "field 'mBlurImage'");
    target.mBlurImage = (ImageView) finder.castView(view, R.id.blurImage, "field 'mBlurImage'");
    view = (View) finder.findRequiredView(source, R.id.bookImage, "field 'mBookImage'");
    target.mBookImage = (ImageView) finder.castView(view, R.id.bookImage, "field 'mBookImage'");
    view = (View) finder.findRequiredView(source, R.id.bookTitle, "field 'mBookTitle'");
    target.mBookTitle = (TextView) finder.castView(view, R.id.bookTitle, "field 'mBookTitle'");
    view = (View) finder.findRequiredView(source, R.id.bookAuthor, "field 'mBookAuthor'");
    target.mBookAuthor = (TextView) finder.castView(view, R.id.bookAuthor, "field 'mBookAuthor'");
    view = (View) finder.findRequiredView(source, R.id.bookUpdate, "field 'mBookUpdate'");
    target.mBookUpdate = (TextView) finder.castView(view, R.id.bookUpdate, "field 'mBookUpdate'");
    view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.mTabLayout = view;
    view = (View) finder.findRequiredView(source, R.id.app_bar, "field 'mAppBarLayout'");
    target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.app_bar, "field 'mAppBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'mBtnBack' and method 'onBackClick'");
    target.mBtnBack = view;
    // Keeping the view here lets unbind detach its listener even after the activity's field has
    // been nulled.
    unbinder.btnBackView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnShare, "field 'mBtnShare' and method 'onShareClick'");
    target.mBtnShare = view;
    unbinder.btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // The detail and index tabs share onTabItemClick and pass the clicked view, so that method
    // tells them apart by id.
    view = (View) finder.findRequiredView(source, R.id.detail, "field 'mTabDetail' and method 'onTabItemClick'");
    target.mTabDetail = view;
    unbinder.tabDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.indexIndicator, "field 'mIndexIndicator'");
    target.mIndexIndicator = view;
    view = (View) finder.findRequiredView(source, R.id.detailIndicator, "field 'mDetailIndicator'");
    target.mDetailIndicator = view;
    view = (View) finder.findRequiredView(source, R.id.tagContainer, "field 'mTagContainer'");
    target.mTagContainer = (LinearLayout) finder.castView(view, R.id.tagContainer, "field 'mTagContainer'");
    view = (View) finder.findRequiredView(source, R.id.index, "field 'mTabIndex' and method 'onTabItemClick'");
    target.mTabIndex = view;
    unbinder.tabIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.novelDetailViewPager, "field 'mNovelDetailViewPager'");
    target.mNovelDetailViewPager = (NoScrollSwitchableViewPager) finder.castView(view, R.id.novelDetailViewPager, "field 'mNovelDetailViewPager'");
    view = (View) finder.findRequiredView(source, R.id.contentContainer, "field 'mContentContainer'");
    target.mContentContainer = (BottomBarCoordinatorLayout) finder.castView(view, R.id.contentContainer, "field 'mContentContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Provides the {@link Unbinder} that clears the view references and click listeners
   * set up by this binder.
   */
  protected static class InnerUnbinder<T extends NovelIndexActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; it is then set to null to mark the bindings as cleared and to
     * release the activity.
     */
    private T target;

    /**
     * The four clickable views are package-visible so bind can fill them in and unbind can detach
     * their listeners.
     */
    View btnBackView;

    View btnShareView;

    View tabDetailView;

    View tabIndexView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, and detaches the click listener from each stored clickable
     * view before releasing the field that points to the same view; callers reach it through
     * unbind(), which passes the still-held target.
     */
    protected void unbind(T target) {
      target.mBlurView = null;
      target.mBlurImage = null;
      target.mBookImage = null;
      target.mBookTitle = null;
      target.mBookAuthor = null;
      target.mBookUpdate = null;
      target.mTabLayout = null;
      target.mAppBarLayout = null;
      btnBackView.setOnClickListener(null);
      target.mBtnBack = null;
      btnShareView.setOnClickListener(null);
      target.mBtnShare = null;
      tabDetailView.setOnClickListener(null);
      target.mTabDetail = null;
      target.mIndexIndicator = null;
      target.mDetailIndicator = null;
      target.mTagContainer = null;
      tabIndexView.setOnClickListener(null);
      target.mTabIndex = null;
      target.mNovelDetailViewPager = null;
      target.mContentContainer = null;
    }
  }
}
