/*
 * Connects a FeedbackActivity to its layout through ButterKnife. bind looks up each required view
 * in source, stores the two text fields and the submit view on the target, and installs debounced
 * click listeners that call submit and onBackClick. The returned unbinder keeps the clicked views
 * so that unbind can detach their listeners and null the target's fields. A second unbind call is
 * rejected.
 */
package com.dorralia.tdgame.module.feedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clicked view can be recorded on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEtFeedback = finder.castView(finder.findRequiredView(source, R.id.etFeedback, "field 'mEtFeedback'"), R.id.etFeedback, "field 'mEtFeedback'");
    target.mEtContactWay = finder.castView(finder.findRequiredView(source, R.id.etContactWay, "field 'mEtContactWay'"), R.id.etContactWay, "field 'mEtContactWay'");
    View view;
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = finder.castView(view, R.id.tvSubmit, "field 'mTvSubmit'");
    // Kept here so that unbind can still remove the listener after mTvSubmit has been cleared on
    // the target.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back button is only wired to a click and never stored on the target, so the unbinder is
    // the only holder of it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    View submitView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any later call fails here instead of touching views that
      // were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mEtFeedback = null;
      target.mEtContactWay = null;
      submitView.setOnClickListener(null);
      target.mTvSubmit = null;
      backView.setOnClickListener(null);
    }
  }
}
