/*
 * Wires SubmissionInfoActivity's views for ButterKnife. bind looks up the text field and two
 * clickable views in the source and stores the field on the activity. It attaches debouncing click
 * listeners that call submit and onBackClick. The returned InnerUnbinder keeps both clicked views
 * so unbind can detach their listeners and null the field. unbind may run once; after that target
 * is null and a second call throws.
 */
package com.dorralia.tdgame.module.submissioninfo.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class SubmissionInfoActivity$$ViewBinder<T extends SubmissionInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder unbinder = createUnbinder(target);
    target.mEtSubmissionInfo = finder.castView(finder.findRequiredView(source, R.id.etSubmissionInfo, "field 'mEtSubmissionInfo'"), R.id.etSubmissionInfo, "field 'mEtSubmissionInfo'");
    View view;
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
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
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SubmissionInfoActivity> implements Unbinder {
    private T target;

    View submitView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly what bind set: the one field and both click listeners.
     */
    protected void unbind(T target) {
      target.mEtSubmissionInfo = null;

      submitView.setOnClickListener(null);

      backView.setOnClickListener(null);
    }
  }
}
