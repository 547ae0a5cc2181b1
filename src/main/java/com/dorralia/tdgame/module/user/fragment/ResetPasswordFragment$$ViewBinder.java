/*
 * Wires the reset-password fragment to its inflated layout. bind looks up each required view by id
 * and stores it in the fragment's fields. It also attaches listeners that forward focus,
 * editor-action, text and click events to the fragment's methods. Each view that gets a listener,
 * and each TextWatcher instance, is recorded on an InnerUnbinder, because removing a TextWatcher
 * needs the exact object that was added. The returned unbinder is called once, when the views are
 * no longer used, to detach those listeners and null the fragment's view fields; a second call
 * throws.
 */
package com.dorralia.tdgame.module.user.fragment;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

/**
 * Generic over the fragment type so a subclass of the fragment can be bound through the same code;
 * its declared fields and methods must match the ones used below.
 */
public class ResetPasswordFragment$$ViewBinder<T extends com.dorralia.tdgame.module.user.fragment.ResetPasswordFragment> implements ViewBinder<T> {
  /**
   * source is the root view inflated by the fragment. Every lookup is required, so a missing id
   * aborts binding with an exception whose message uses the description string given to that
   * lookup.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view and watcher can be recorded on it at the moment
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Plain container with no listener, so only the fragment field is set and the unbinder does
    // not track the view.
    target.mVFirst = finder.findRequiredView(source, R.id.firstLayout, "field 'mVFirst'");
    // One lookup serves the field and all listeners on this view; the description names each of
    // them for the error message.
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber', method 'onFocusChange', and method 'refreshNextStepEnableState'");
    target.mEtPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    // Kept so unbind can clear the focus listener and remove the watcher from this same view
    // object.
    unbinder.phoneNumberView = view;
    ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // All four edit texts forward to the same fragment method, which tells them apart by view
        // id.
        target.onFocusChange(p0, p1);
      }
    });
    ((android.widget.TextView) view).addTextChangedListener(unbinder.phoneNumberTextWatcher = new android.text.TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged does work; it runs after every edit, including text set in code,
        // to recompute whether the next button is enabled. The other two callbacks are required by
        // TextWatcher and left empty.
        target.refreshNextStepEnableState();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // The code field also gets an editor-action listener, so the IME's done key can be handled.
    view = finder.findRequiredView(source, R.id.etVerification, "field 'mEtVerification', method 'onEditorAction', method 'onFocusChange', and method 'refreshNextStepEnableState'");
    target.mEtVerification = finder.castView(view, R.id.etVerification, "field 'mEtVerification'");
    unbinder.verificationView = view;
    ((android.widget.TextView) view).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's result goes back to the editor; the fragment returns false, so the
        // editor's own handling of the action still runs.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    ((android.widget.TextView) view).addTextChangedListener(unbinder.verificationTextWatcher = new android.text.TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.refreshNextStepEnableState();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // A TextView used as a clickable resend link rather than a Button.
    view = finder.findRequiredView(source, R.id.getVerification, "field 'mTvGetVerification' and method 'requestVerification'");
    target.mTvGetVerification = finder.castView(view, R.id.getVerification, "field 'mTvGetVerification'");
    unbinder.getVerificationView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable step runs on the
    // main thread, so a fast double tap calls requestVerification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestVerification();
      }
    });
    // Clicking here sends the phone number and code for checking; success swaps to the second
    // layout.
    view = finder.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'verifyCode'");
    target.mNextButton = finder.castView(view, R.id.nextButton, "field 'mNextButton'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
    // Error labels are only written to by the fragment, so they get no listeners and are not
    // tracked by the unbinder.
    target.mVerificationError = finder.castView(finder.findRequiredView(source, R.id.tvErrorHintsVerification, "field 'mVerificationError'"), R.id.tvErrorHintsVerification, "field 'mVerificationError'");
    target.mPasswordError = finder.castView(finder.findRequiredView(source, R.id.tvErrorHintsPassword, "field 'mPasswordError'"), R.id.tvErrorHintsPassword, "field 'mPasswordError'");
    target.mVSecond = finder.findRequiredView(source, R.id.secondLayout, "field 'mVSecond'");
    // Like the code field, the password field handles the done key, but its edits drive the finish
    // button instead of the next button.
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword', method 'onEditorAction', method 'onFocusChange', and method 'refreshFinishButtonEnableState'");
    target.mEtPassword = finder.castView(view, R.id.etPassword, "field 'mEtPassword'");
    unbinder.passwordView = view;
    ((android.widget.TextView) view).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    ((android.widget.TextView) view).addTextChangedListener(unbinder.passwordTextWatcher = new android.text.TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        // Edits in either password field recheck the match, so the hint reflects whichever field
        // was typed in last.
        target.refreshFinishButtonEnableState();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.etPasswordConfirm, "field 'mEtPasswordConfirm', method 'onFocusChange', and method 'refreshFinishButtonEnableState'");
    target.mEtPasswordConfirm = finder.castView(view, R.id.etPasswordConfirm, "field 'mEtPasswordConfirm'");
    unbinder.passwordConfirmView = view;
    ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    ((android.widget.TextView) view).addTextChangedListener(unbinder.passwordConfirmTextWatcher = new android.text.TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.refreshFinishButtonEnableState();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    // Click sends the new password only after the fragment's format check passes.
    view = finder.findRequiredView(source, R.id.finishButton, "field 'mButtonFinish' and method 'onFinishClick'");
    target.mButtonFinish = finder.castView(view, R.id.finishButton, "field 'mButtonFinish'");
    unbinder.finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    // The four row containers are looked up so the focus handler can scroll the focused row into
    // view.
    target.mLayoutPasswordConfirm = finder.findRequiredView(source, R.id.rl_password_confirm, "field 'mLayoutPasswordConfirm'");
    target.mLayoutPhoneNumber = finder.findRequiredView(source, R.id.rl_phoneNumber, "field 'mLayoutPhoneNumber'");
    target.mLayoutPassword = finder.findRequiredView(source, R.id.rl_password, "field 'mLayoutPassword'");
    target.mLayoutVerification = finder.findRequiredView(source, R.id.rl_verification, "field 'mLayoutVerification'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    // contentLayout has no fragment field; only its click handler, which clears focus from every
    // field, is bound, so the view is kept only on the unbinder.
    view = finder.findRequiredView(source, R.id.contentLayout, "method 'onContentClick'");
    unbinder.contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    // Returned to the fragment, which must keep it and call unbind when its view is destroyed.
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that also clears its own extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds everything bind attached so it can be detached later, and breaks the links from views to
   * the fragment that the anonymous listeners create.
   */
  protected static class InnerUnbinder<T extends com.dorralia.tdgame.module.user.fragment.ResetPasswordFragment> implements Unbinder {
    /**
     * Non-null until unbind runs; it doubles as the flag that detects a second unbind.
     */
    private T target;

    /**
     * Views whose listeners must be detached later; set during bind and read once in unbind(T).
     */
    View phoneNumberView;

    View verificationView;

    View getVerificationView;

    View nextButtonView;

    View passwordView;

    View passwordConfirmView;

    View finishButtonView;

    View contentLayoutView;

    /**
     * The exact watcher instances added in bind. removeTextChangedListener matches by instance, so
     * new watchers made at unbind time would not remove these.
     */
    android.text.TextWatcher phoneNumberTextWatcher;

    android.text.TextWatcher verificationTextWatcher;

    android.text.TextWatcher passwordTextWatcher;

    android.text.TextWatcher passwordConfirmTextWatcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after the detach drops this object's reference to the fragment and makes
      // later calls fail fast.
      target = null;
    }

    /**
     * Protected so a subclass can clear its own bindings and then call this. Listeners are removed
     * through the tracked views, not the fragment fields, so nulling a field before its listener
     * is cleared does not matter.
     */
    protected void unbind(T target) {
      target.mVFirst = null;
      ((android.view.View) phoneNumberView).setOnFocusChangeListener(null);
      ((android.widget.TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
      // Each watcher is nulled after removal so the unbinder keeps no listener that captured the
      // fragment.
      phoneNumberTextWatcher = null;
      target.mEtPhoneNumber = null;
      ((android.widget.TextView) verificationView).setOnEditorActionListener(null);
      ((android.view.View) verificationView).setOnFocusChangeListener(null);
      ((android.widget.TextView) verificationView).removeTextChangedListener(verificationTextWatcher);
      verificationTextWatcher = null;
      target.mEtVerification = null;
      // Click listeners are cleared by setting null; only text watchers need the stored instance.
      getVerificationView.setOnClickListener(null);
      target.mTvGetVerification = null;
      nextButtonView.setOnClickListener(null);
      target.mNextButton = null;
      // Views that only had fields are simply nulled.
      target.mVerificationError = null;
      target.mPasswordError = null;
      target.mVSecond = null;
      ((android.widget.TextView) passwordView).setOnEditorActionListener(null);
      ((android.view.View) passwordView).setOnFocusChangeListener(null);
      ((android.widget.TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
      passwordTextWatcher = null;
      target.mEtPassword = null;
      ((android.view.View) passwordConfirmView).setOnFocusChangeListener(null);
      ((android.widget.TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmTextWatcher);
      passwordConfirmTextWatcher = null;
      target.mEtPasswordConfirm = null;
      finishButtonView.setOnClickListener(null);
      target.mButtonFinish = null;
      target.mLayoutPasswordConfirm = null;
      target.mLayoutPhoneNumber = null;
      target.mLayoutPassword = null;
      target.mLayoutVerification = null;
      target.mScrollView = null;
      // contentLayout has no field to clear, only its click listener.
      contentLayoutView.setOnClickListener(null);
    }
  }
}
