/*
 * Connects a SwitchToolBar to its inflated views. bind looks up each required view by id in the
 * source and stores it in the matching target field, casting it where the field is a RadioButton,
 * TextView or ImageView. It also attaches click listeners that forward to the toolbar's handlers.
 * Every view that gets a listener is also recorded on the InnerUnbinder that bind returns, so a
 * later unbind can null the fields and detach those listeners.
 */
package com.dorralia.tdgame.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class SwitchToolBar$$ViewBinder<T extends SwitchToolBar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be stored on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_my, "field 'mMyToolbarLayout'");
    target.mMyToolbarLayout = view;
    view = finder.findRequiredView(source, R.id.toolbar_game, "field 'mGameToolbarLayout'");
    target.mGameToolbarLayout = view;
    view = finder.findRequiredView(source, R.id.toolbar_information, "field 'mNovelToolbarLayout'");
    target.mNovelToolbarLayout = view;
    view = finder.findRequiredView(source, R.id.toolbar_history, "field 'mHistoryToolbarLayout'");
    target.mHistoryToolbarLayout = view;
    view = finder.findRequiredView(source, R.id.segmentedGroup, "field 'mSegmentedGroup'");
    target.mSegmentedGroup = view;
    view = finder.findRequiredView(source, R.id.barItem_Setting, "field 'mSetting' and method 'onBarItemClick'");
    target.mSetting = view;
    unbinder.settingView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap calls onBarItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBarItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.barItem_Manage, "field 'mManage' and method 'onBarItemClick'");
    target.mManage = view;
    unbinder.manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBarItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.segmentHistory, "field 'mSegmentHistory' and method 'onSegmentClick'");
    // The untyped view goes to the unbinder while the field gets the RadioButton cast; a view of
    // another type makes castView throw.
    target.mSegmentHistory = finder.castView(view, R.id.segmentHistory, "field 'mSegmentHistory'");
    unbinder.segmentHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSegmentClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.segmentDownload, "field 'mSegmentDownload' and method 'onSegmentClick'");
    target.mSegmentDownload = finder.castView(view, R.id.segmentDownload, "field 'mSegmentDownload'");
    unbinder.segmentDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSegmentClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bgImage, "field 'mBgImg'");
    target.mBgImg = view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tvUserName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.im_avatar, "field 'mImAvatar' and method 'onAvatarClick'");
    target.mImAvatar = finder.castView(view, R.id.im_avatar, "field 'mImAvatar'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
    // The search icon has no field on the target, so searchView on the unbinder is the only
    // reference through which its listener is removed.
    view = finder.findRequiredView(source, R.id.imgSearch, "method 'onSearch'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the six clickable views, which bind fills in before
   * returning.
   */
  protected static class InnerUnbinder<T extends SwitchToolBar> implements Unbinder {
    private T target;

    View settingView;

    View searchView;

    View segmentHistoryView;

    View segmentDownloadView;

    View manageView;

    View avatarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind turns any second call into this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views with listeners are detached through the unbinder's own references, so later clicks no
     * longer call into the target; the other views are only dropped from its fields.
     */
    protected void unbind(T target) {
      target.mMyToolbarLayout = null;
      target.mGameToolbarLayout = null;
      target.mNovelToolbarLayout = null;
      target.mHistoryToolbarLayout = null;
      target.mSegmentedGroup = null;
      settingView.setOnClickListener(null);
      target.mSetting = null;
      manageView.setOnClickListener(null);
      target.mManage = null;
      segmentHistoryView.setOnClickListener(null);
      target.mSegmentHistory = null;
      segmentDownloadView.setOnClickListener(null);
      target.mSegmentDownload = null;
      target.mBgImg = null;
      target.mTvUserName = null;
      avatarView.setOnClickListener(null);
      target.mImAvatar = null;
      searchView.setOnClickListener(null);
    }
  }
}
