/*
 * Connects the twelve views of GameDetailActivity's layout (banner, avatar, five text views, back
 * and share icons, play button layout, scroll view and indicator row) to its fields, and returns
 * an Unbinder that nulls those same fields. Each view is found with findRequiredView and then cast
 * to its field's declared type with castView.
 */
package com.dorralia.tdgame.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.view.CircleImageView;

public class GameDetailActivity$$ViewBinder<T extends GameDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The id and the field description are passed to both calls so that a missing view or a wrong
    // type is reported by name.
    target.mConvenientBanner = finder.castView(finder.findRequiredView(source, R.id.vp_banner, "field 'mConvenientBanner'"), R.id.vp_banner, "field 'mConvenientBanner'");
    target.mHeadView = finder.castView(finder.findRequiredView(source, R.id.civ_head, "field 'mHeadView'"), R.id.civ_head, "field 'mHeadView'");
    target.mTvAuthor = finder.castView(finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'"), R.id.tv_author, "field 'mTvAuthor'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvUpdateTime = finder.castView(finder.findRequiredView(source, R.id.tv_update_time, "field 'mTvUpdateTime'"), R.id.tv_update_time, "field 'mTvUpdateTime'");
    target.mTvLabel = finder.castView(finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'"), R.id.tv_label, "field 'mTvLabel'");
    target.mTvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mIvBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"), R.id.iv_back, "field 'mIvBack'");
    target.mIvShare = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'"), R.id.iv_share, "field 'mIvShare'");
    target.mBtnLayout = finder.castView(finder.findRequiredView(source, R.id.relativelayout_btn_play, "field 'mBtnLayout'"), R.id.relativelayout_btn_play, "field 'mBtnLayout'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mIndicatorLayout = finder.castView(finder.findRequiredView(source, R.id.layout_indicator, "field 'mIndicatorLayout'"), R.id.layout_indicator, "field 'mIndicatorLayout'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so that a subclass binder can supply its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GameDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes a second unbind throw instead of quietly running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the twelve fields that bind set, so a field added in one method must also be
     * added in the other.
     */
    protected void unbind(T target) {
      target.mConvenientBanner = null;
      target.mHeadView = null;
      target.mTvAuthor = null;
      target.mTvTitle = null;
      target.mTvUpdateTime = null;
      target.mTvLabel = null;
      target.mTvContent = null;
      target.mIvBack = null;
      target.mIvShare = null;
      target.mBtnLayout = null;
      target.mScrollView = null;
      target.mIndicatorLayout = null;
    }
  }
}
