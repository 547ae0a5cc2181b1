/*
 * Wires BindPhoneActivity's views for ButterKnife. bind resolves each required view by id and
 * stores five fields on the activity. It attaches debouncing click listeners for getCaptcha, onOk
 * and onBackClick, plus a text watcher that forwards the captcha text to onCaptchaChanged after
 * each edit. InnerUnbinder keeps every view that got a listener, and the watcher itself, so unbind
 * can detach them and null the fields. unbind may be called only once; a second call throws.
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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.mEtPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'"), R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    View view;
    // One lookup feeds both the field and the click listener, so each is attached to the same view
    // instance.
    view = finder.findRequiredView(source, R.id.getVerification, "field 'mTvGetVerification' and method 'getCaptcha'");
    target.mTvGetVerification = finder.castView(view, R.id.getVerification, "field 'mTvGetVerification'");
    unbinder.getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.etCaptcha, "field 'mEtCaptcha' and method 'onCaptchaChanged'");
    target.mEtCaptcha = finder.castView(view, R.id.etCaptcha, "field 'mEtCaptcha'");
    unbinder.captchaView = view;
    // Only afterTextChanged forwards anything; the watcher is kept on the unbinder because
    // removing it later needs the very same instance.
    unbinder.captchaViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCaptchaChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.captchaViewTextWatcher);
    view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onOk'");
    target.mBtnOk = view;
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    // The title gets no listener, so only the field is stored and the unbinder does not keep this
    // view.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTvTitle'"), R.id.title, "field 'mTvTitle'");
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

  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    private T target;

    View getCaptchaView;

    View captchaView;

    TextWatcher captchaViewTextWatcher;

    View okView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the once-only flag: nulling it after the first unbind makes any later
      // call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind in the same order it ran, removing every listener and watcher and nulling each
     * field it set.
     */
    protected void unbind(T target) {
      target.mEtPhoneNumber = null;

      getCaptchaView.setOnClickListener(null);

      target.mTvGetVerification = null;
      ((TextView) captchaView).removeTextChangedListener(captchaViewTextWatcher);
      captchaViewTextWatcher = null;

      target.mEtCaptcha = null;

      okView.setOnClickListener(null);

      target.mBtnOk = null;

      target.mTvTitle = null;

      backView.setOnClickListener(null);
    }
  }
}
