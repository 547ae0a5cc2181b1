/*
 * Connects WebActivity to its layout. bind looks up the web view, the toolbar and two buttons in
 * the source, stores the first two in the activity's fields and routes clicks on the buttons to
 * share and onBackImageClick. The returned InnerUnbinder keeps the button views so that unbind can
 * later clear the fields and detach those listeners.
 */
package com.dorralia.tdgame.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the string names the member
    // for that error message.
    view = finder.findRequiredView(source, R.id.wb, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wb, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tb_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btnShare, "method 'share'");
    unbinder.viewBtnShare = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it handled, so
    // a double tap runs share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackImageClick'");
    unbinder.viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImageClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebActivity> implements Unbinder {
    private T target;

    View viewBtnShare;

    View viewBtnBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is set to null after the first unbind completes.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mWebView = null;
      target.mToolbar = null;

      viewBtnShare.setOnClickListener(null);
      viewBtnBack.setOnClickListener(null);
    }
  }
}
