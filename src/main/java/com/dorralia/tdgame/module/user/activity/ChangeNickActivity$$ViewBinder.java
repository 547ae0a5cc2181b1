/*
 * Wires ChangeNickActivity's nickname field, OK button and back button to the activity and returns
 * an unbinder that undoes the wiring. bind looks up each view in source, stores the ones the
 * activity keeps as fields, and attaches listeners that forward to afterTextChanged, onOkClick and
 * onBackClick. InnerUnbinder holds the views and the text watcher it needs in order to detach them
 * later, and unbind may be called once only.
 */
package com.dorralia.tdgame.module.user.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class ChangeNickActivity$$ViewBinder<T extends ChangeNickActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.etNickName, "field 'mEtNickName' and method 'afterTextChanged'");
    target.mEtNickName = finder.castView(view, R.id.etNickName, "field 'mEtNickName'");
    unbinder.nickNameView = view;
    // The watcher instance is kept in the unbinder because removing it later needs the same
    // object; only the after-change callback forwards to the activity, the other two do nothing.
    unbinder.nickNameViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.nickNameViewTextWatcher);
    view = finder.findRequiredView(source, R.id.btnOk, "field 'mViewOk' and method 'onOkClick'");
    target.mViewOk = view;
    unbinder.okView = view;
    // Clicks go through a listener that suppresses repeated clicks in quick succession before
    // calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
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

  protected static class InnerUnbinder<T extends ChangeNickActivity> implements Unbinder {
    private T target;

    View nickNameView;

    TextWatcher nickNameViewTextWatcher;

    View okView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws; target is cleared only after the per-view cleanup, so that cleanup
      // can still reach the activity's fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((TextView) nickNameView).removeTextChangedListener(nickNameViewTextWatcher);
      nickNameViewTextWatcher = null;

      target.mEtNickName = null;

      okView.setOnClickListener(null);
      target.mViewOk = null;

      backView.setOnClickListener(null);
    }
  }
}
