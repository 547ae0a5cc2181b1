/*
 * Wires the cover screen's views into a GameCoverActivity through ButterKnife. bind looks up each
 * required view in the source and casts it into the matching activity field. For the ten clickable
 * buttons it also attaches a debouncing listener that forwards to the activity's single onClick.
 * bind returns an InnerUnbinder that keeps those ten button views, because unbind must reach the
 * same views to detach their listeners when it nulls the activity's fields. Calls go bind first,
 * then at most one unbind; a second unbind throws.
 */
package com.dorralia.tdgame.module.game.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class GameCoverActivity$$ViewBinder<T extends com.dorralia.tdgame.module.game.activity.GameCoverActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the field when the id is absent, so the
   * layout must contain all fourteen ids. The description string serves only that error message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImageBackground = finder.castView(finder.findRequiredView(source, R.id.imageBackground, "field 'mImageBackground'"), R.id.imageBackground, "field 'mImageBackground'");
    target.mTextVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'mTextVersion'"), R.id.tv_version, "field 'mTextVersion'");
    // One local is reused for every clickable view. For each button it is cast into the field,
    // saved on the unbinder, then given its listener, in that order.
    View view;
    view = finder.findRequiredView(source, R.id.tv_btn_start, "field 'mTvStart' and method 'onClick'");
    target.mTvStart = finder.castView(view, R.id.tv_btn_start, "field 'mTvStart'");
    unbinder.tvStartView = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before the main
    // thread has moved past the previous one. Every listener here calls the same target.onClick,
    // which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = finder.castView(view, R.id.tv_btn_continue, "field 'mTvContinue'");
    unbinder.tvContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_again, "field 'mTvAgain' and method 'onClick'");
    target.mTvAgain = finder.castView(view, R.id.tv_btn_again, "field 'mTvAgain'");
    unbinder.tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_store, "field 'mTvStore' and method 'onClick'");
    target.mTvStore = finder.castView(view, R.id.tv_btn_store, "field 'mTvStore'");
    unbinder.tvStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_share, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = finder.castView(view, R.id.tv_btn_share, "field 'mTvShare'");
    unbinder.tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two button rows are bound without listeners; the activity shows one and hides the other
    // according to the theme.
    target.mLayoutTvBtns = finder.castView(finder.findRequiredView(source, R.id.layout_tv_btns, "field 'mLayoutTvBtns'"), R.id.layout_tv_btns, "field 'mLayoutTvBtns'");
    target.mLayoutImgBtns = finder.castView(finder.findRequiredView(source, R.id.layout_img_btns, "field 'mLayoutImgBtns'"), R.id.layout_img_btns, "field 'mLayoutImgBtns'");
    view = finder.findRequiredView(source, R.id.img_btn_start, "field 'mImageStart' and method 'onClick'");
    target.mImageStart = finder.castView(view, R.id.img_btn_start, "field 'mImageStart'");
    unbinder.imgStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_continue, "field 'mImageContinue' and method 'onClick'");
    target.mImageContinue = finder.castView(view, R.id.img_btn_continue, "field 'mImageContinue'");
    unbinder.imgContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_again, "field 'mImageAgain' and method 'onClick'");
    target.mImageAgain = finder.castView(view, R.id.img_btn_again, "field 'mImageAgain'");
    unbinder.imgAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_store, "field 'mImageStore' and method 'onClick'");
    target.mImageStore = finder.castView(view, R.id.img_btn_store, "field 'mImageStore'");
    unbinder.imgStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_share, "field 'mImageShare' and method 'onClick'");
    target.mImageShare = finder.castView(view, R.id.img_btn_share, "field 'mImageShare'");
    unbinder.imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears further bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the ten clickable views whose listeners must be removed;
   * bind fills in the package-private view fields.
   */
  protected static class InnerUnbinder<T extends com.dorralia.tdgame.module.game.activity.GameCoverActivity> implements Unbinder {
    private T target;

    View tvStartView;

    View tvContinueView;

    View tvAgainView;

    View tvStoreView;

    View tvShareView;

    View imgStartView;

    View imgContinueView;

    View imgAgainView;

    View imgStoreView;

    View imgShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard can't be bypassed. The target is nulled after clearing, so a
     * second call finds null and throws instead of touching stale views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the anonymous listener that captured the activity, and nulling
     * the fields leaves the activity holding no views. Every view field here must have been set by
     * a completed bind, or its setOnClickListener call throws a NullPointerException.
     */
    protected void unbind(T target) {
      target.mImageBackground = null;
      target.mTextVersion = null;
      tvStartView.setOnClickListener(null);
      target.mTvStart = null;
      tvContinueView.setOnClickListener(null);
      target.mTvContinue = null;
      tvAgainView.setOnClickListener(null);
      target.mTvAgain = null;
      tvStoreView.setOnClickListener(null);
      target.mTvStore = null;
      tvShareView.setOnClickListener(null);
      target.mTvShare = null;
      target.mLayoutTvBtns = null;
      target.mLayoutImgBtns = null;
      imgStartView.setOnClickListener(null);
      target.mImageStart = null;
      imgContinueView.setOnClickListener(null);
      target.mImageContinue = null;
      imgAgainView.setOnClickListener(null);
      target.mImageAgain = null;
      imgStoreView.setOnClickListener(null);
      target.mImageStore = null;
      imgShareView.setOnClickListener(null);
      target.mImageShare = null;
    }
  }
}
