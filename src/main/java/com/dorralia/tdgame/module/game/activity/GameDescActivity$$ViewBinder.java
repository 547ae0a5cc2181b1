/*
 * Binds the views of a GameDescActivity layout into the activity's fields and attaches its click
 * handlers, then returns an unbinder that undoes both. bind looks up each view by resource id
 * through the Finder and casts it wherever the field type is narrower than View. Each view that
 * gets a DebouncingOnClickListener is also stored on the InnerUnbinder so that its listener can be
 * removed later. The returned Unbinder works once: the first unbind clears the target reference,
 * and any later call throws.
 */
package com.dorralia.tdgame.module.game.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.view.BottomBarCoordinatorLayout;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;

public class GameDescActivity$$ViewBinder<T extends GameDescActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view carrying a listener can be recorded on it as
    // soon as that view is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    // castView casts the found view to the field's type. The quoted description names this binding
    // if the view is absent or has the wrong type.
    target.mAppBarLayout = finder.castView(finder.<View>findRequiredView(source, R.id.app_bar, "field 'mAppBarLayout'"), R.id.app_bar, "field 'mAppBarLayout'");
    target.mAppBarContent = finder.findRequiredView(source, R.id.appbarContent, "field 'mAppBarContent'");
    target.mTabLayout = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    // This is scratch storage reused for every view that both gets a listener and must be
    // remembered for unbinding.
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'mTabDetail' and method 'onTabItemClick'");
    target.mTabDetail = view;
    ((InnerUnbinder) unbinder).detailTabView = view;
    // Both tabs forward to the same onTabItemClick, which decides what to do from the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'mTabComment' and method 'onTabItemClick'");
    target.mTabComment = view;
    ((InnerUnbinder) unbinder).commentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabItemClick(p0);
      }
    });
    target.mTextViewComment = finder.castView(finder.<View>findRequiredView(source, R.id.tvComment, "field 'mTextViewComment'"), R.id.tvComment, "field 'mTextViewComment'");
    target.mDetailIndicator = finder.findRequiredView(source, R.id.detailIndicator, "field 'mDetailIndicator'");
    target.mCommentIndicator = finder.findRequiredView(source, R.id.commentIndicator, "field 'mCommentIndicator'");
    target.mImgGameCover = finder.castView(finder.<View>findRequiredView(source, R.id.imgGameCover, "field 'mImgGameCover'"), R.id.imgGameCover, "field 'mImgGameCover'");
    target.mImageAuthor = finder.castView(finder.<View>findRequiredView(source, R.id.imgAuthor, "field 'mImageAuthor'"), R.id.imgAuthor, "field 'mImageAuthor'");
    target.mTvAuthor = finder.castView(finder.<View>findRequiredView(source, R.id.tvAuthor, "field 'mTvAuthor'"), R.id.tvAuthor, "field 'mTvAuthor'");
    target.mTvGameTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tvGameTitle, "field 'mTvGameTitle'"), R.id.tvGameTitle, "field 'mTvGameTitle'");
    target.mViewPager = finder.castView(finder.<View>findRequiredView(source, R.id.detailViewPager, "field 'mViewPager'"), R.id.detailViewPager, "field 'mViewPager'");
    target.mContentContainer = finder.castView(finder.<View>findRequiredView(source, R.id.contentContainer, "field 'mContentContainer'"), R.id.contentContainer, "field 'mContentContainer'");
    target.mGameDescBar = finder.findRequiredView(source, R.id.gameDescBottomBar, "field 'mGameDescBar'");
    target.mCommentBar = finder.findRequiredView(source, R.id.commentBottomBar, "field 'mCommentBar'");
    target.mVDownloadOrPlay = finder.findRequiredView(source, R.id.btnDownloadOrPlay, "field 'mVDownloadOrPlay'");
    target.mTvDownloadOrPlay = finder.castView(finder.<View>findRequiredView(source, R.id.tvDownloadOrPlay, "field 'mTvDownloadOrPlay'"), R.id.tvDownloadOrPlay, "field 'mTvDownloadOrPlay'");
    target.mVLike = finder.findRequiredView(source, R.id.btnLike, "field 'mVLike'");
    target.mTvLike = finder.castView(finder.<View>findRequiredView(source, R.id.tvLike, "field 'mTvLike'"), R.id.tvLike, "field 'mTvLike'");
    target.mEtCommentInput = finder.castView(finder.<View>findRequiredView(source, R.id.etInput, "field 'mEtCommentInput'"), R.id.etInput, "field 'mEtCommentInput'");
    // The back button has no activity field; the unbinder reference is the only handle through
    // which its listener can later be removed.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    ((InnerUnbinder) unbinder).backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The share and theme-test buttons are bound like the back button: the listener is kept, but
    // no field is set.
    view = finder.findRequiredView(source, R.id.btnShare, "method 'onShareClick'");
    ((InnerUnbinder) unbinder).shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnGameThemeTest, "method 'onGameThemeTestClick'");
    ((InnerUnbinder) unbinder).gameThemeTestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameThemeTestClick();
      }
    });
    // The caller keeps this Unbinder; the activity gets no reference to it.
    return unbinder;
  }

  /**
   * This overridable hook lets a subclass binder supply its own InnerUnbinder subtype, which then
   * receives the listener views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity and the five views that received click listeners, so it can clear the
   * fields and detach those listeners.
   */
  protected static class InnerUnbinder<T extends GameDescActivity> implements Unbinder {
    private T target;

    View backButtonView;

    View shareButtonView;

    View gameThemeTestButtonView;

    View detailTabView;

    View commentTabView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after unbinding is what makes a second unbind call throw instead of
      // touching a stale activity.
      target = null;
    }

    /**
     * Nulls every field set in bind and removes the listeners from the recorded views. After this
     * the activity no longer holds the views, and the views no longer call into the activity.
     */
    protected void unbind(T target) {
      target.mAppBarLayout = null;
      target.mAppBarContent = null;
      target.mTabLayout = null;
      detailTabView.setOnClickListener(null);
      target.mTabDetail = null;
      commentTabView.setOnClickListener(null);
      target.mTabComment = null;
      target.mTextViewComment = null;
      target.mDetailIndicator = null;
      target.mCommentIndicator = null;
      target.mImgGameCover = null;
      target.mImageAuthor = null;
      target.mTvAuthor = null;
      target.mTvGameTitle = null;
      target.mViewPager = null;
      target.mContentContainer = null;
      target.mGameDescBar = null;
      target.mCommentBar = null;
      target.mVDownloadOrPlay = null;
      target.mTvDownloadOrPlay = null;
      target.mVLike = null;
      target.mTvLike = null;
      target.mEtCommentInput = null;

      backButtonView.setOnClickListener(null);
      shareButtonView.setOnClickListener(null);
      gameThemeTestButtonView.setOnClickListener(null);
    }
  }
}
