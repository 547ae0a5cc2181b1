/*
 * Wires the register layout's views into a RegisterFragment. bind looks up each required view by
 * id, casts it into the matching fragment field, and attaches focus, text, editor-action and click
 * listeners that forward to the fragment's handler methods. Each view that gets a listener, and
 * each TextWatcher, is also recorded in the InnerUnbinder that bind returns. Calling unbind on
 * that object detaches those listeners and nulls the fragment's view fields, so it may run only
 * once per bind.
 */
package com.dorralia.tdgame.module.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

/**
 * The type parameter lets this binder serve subclasses of RegisterFragment, since every field
 * write and handler call goes through T.
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view and watcher can be recorded as soon as its
    // listener is attached. Views that only fill a field and carry no listener, such as the row
    // containers, are never recorded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field and methods that need this view and is used in the error
    // raised when the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.firstLayout, "field 'mVFirst'");
    target.mVFirst = view;
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber', method 'onFocusChange', and method 'refreshNextStepEnableState'");
    target.mEtPhoneNumber = finder.<EditText>castView(view, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    // The raw view is kept so unbind can clear its focus listener and remove its watcher; the cast
    // EditText in the fragment field is nulled separately.
    unbinder.phoneNumberView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    }); 
    ((TextView) view).addTextChangedListener(unbinder.phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards, once per edit after the text is final; the other two
      // callbacks are empty. The watcher instance is saved because removeTextChangedListener needs
      // that same object.
      @Override
      public void afterTextChanged(Editable p0) {
        target.refreshNextStepEnableState();
      }
    }); 
    // The verification field gets the same focus and text wiring as the phone field, plus an
    // editor-action listener, and its edits refresh the same Next button state.
    view = finder.findRequiredView(source, R.id.etVerification, "field 'mEtVerification', method 'onEditorAction', method 'onFocusChange', and method 'refreshNextStepEnableState'");
    target.mEtVerification = finder.<EditText>castView(view, R.id.etVerification, "field 'mEtVerification'");
    unbinder.verificationView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value is passed back unchanged, so the fragment decides whether
        // the IME action counts as consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    }); 
    ((TextView) view).addTextChangedListener(unbinder.verificationWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.refreshNextStepEnableState();
      }
    }); 
    view = finder.findRequiredView(source, R.id.getVerification, "field 'mTvGetVerification' and method 'requestVerification'");
    target.mTvGetVerification = finder.<TextView>castView(view, R.id.getVerification, "field 'mTvGetVerification'");
    unbinder.getVerificationView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself,
    // so a fast double tap calls requestVerification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestVerification();
      }
    }); 
    view = finder.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'verifyCode'");
    target.mNextButton = finder.<Button>castView(view, R.id.nextButton, "field 'mNextButton'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    }); 
    // The error hint and the second-step container are plain field bindings, so nothing about them
    // is stored in the unbinder.
    view = finder.findRequiredView(source, R.id.tvErrorHintsVerification, "field 'mVerificationError'");
    target.mVerificationError = finder.<TextView>castView(view, R.id.tvErrorHintsVerification, "field 'mVerificationError'");
    view = finder.findRequiredView(source, R.id.secondLayout, "field 'mVSecond'");
    target.mVSecond = view;
    // Nickname and password edits feed refreshFinishButtonEnableState instead, so each step of the
    // form drives its own button.
    view = finder.findRequiredView(source, R.id.etNickName, "field 'mEtNickName', method 'onFocusChange', and method 'refreshFinishButtonEnableState'");
    target.mEtNickName = finder.<EditText>castView(view, R.id.etNickName, "field 'mEtNickName'");
    unbinder.nickNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    }); 
    ((TextView) view).addTextChangedListener(unbinder.nickNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.refreshFinishButtonEnableState();
      }
    }); 
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword', method 'onEditorAction', method 'onFocusChange', and method 'refreshFinishButtonEnableState'");
    target.mEtPassword = finder.<EditText>castView(view, R.id.etPassword, "field 'mEtPassword'");
    unbinder.passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    }); 
    ((TextView) view).addTextChangedListener(unbinder.passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.refreshFinishButtonEnableState();
      }
    }); 
    view = finder.findRequiredView(source, R.id.finishButton, "field 'mButtonFinish' and method 'finishRegister'");
    target.mButtonFinish = finder.<Button>castView(view, R.id.finishButton, "field 'mButtonFinish'");
    unbinder.finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishRegister();
      }
    }); 
    // The four row containers and the scroll view are bound only as fields; the fragment uses them
    // to pick which row to keep in view when a field gains focus.
    view = finder.findRequiredView(source, R.id.rl_password, "field 'mLayoutPassword'");
    target.mLayoutPassword = view;
    view = finder.findRequiredView(source, R.id.rl_phoneNumber, "field 'mLayoutPhoneNumber'");
    target.mLayoutPhoneNumber = view;
    view = finder.findRequiredView(source, R.id.rl_nickName, "field 'mLayoutNickName'");
    target.mLayoutNickName = view;
    view = finder.findRequiredView(source, R.id.rl_verification, "field 'mLayoutVerification'");
    target.mLayoutVerification = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'mScrollView'");
    // contentLayout binds a click method but no field, so only the view itself is kept, for
    // clearing the click listener on unbind.
    view = finder.findRequiredView(source, R.id.contentLayout, "method 'onContentClick'");
    unbinder.contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    }); 
    return unbinder;
  }

  /**
   * Overridable hook, so a binder for a subclass can return its own InnerUnbinder subtype carrying
   * extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view and watcher that received a listener during bind, so the
   * listeners can be removed later without looking the views up again.
   */
  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    /**
     * Non-null while bound. It is set to null after the first unbind, which is how a second call
     * is detected.
     */
    private T target;

    View phoneNumberView;

    View verificationView;

    View getVerificationView;

    View nextButtonView;

    View nickNameView;

    View passwordView;

    View finishButtonView;

    View contentLayoutView;

    TextWatcher phoneNumberWatcher;

    TextWatcher verificationWatcher;

    TextWatcher nickNameWatcher;

    TextWatcher passwordWatcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than running the teardown again on views whose fields are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored view references rather than the fragment fields,
     * because those fields are nulled in the same pass. Focus, editor and click listeners are
     * cleared by setting null, while each TextWatcher must be removed by its saved instance.
     */
    protected void unbind(T target) {
      target.mVFirst = null;
      phoneNumberView.setOnFocusChangeListener(null);
      ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
      target.mEtPhoneNumber = null;
      ((TextView) verificationView).setOnEditorActionListener(null);
      verificationView.setOnFocusChangeListener(null);
      ((TextView) verificationView).removeTextChangedListener(verificationWatcher);
      target.mEtVerification = null;
      getVerificationView.setOnClickListener(null);
      target.mTvGetVerification = null;
      nextButtonView.setOnClickListener(null);
      target.mNextButton = null;
      target.mVerificationError = null;
      target.mVSecond = null;
      nickNameView.setOnFocusChangeListener(null);
      ((TextView) nickNameView).removeTextChangedListener(nickNameWatcher);
      target.mEtNickName = null;
      ((TextView) passwordView).setOnEditorActionListener(null);
      passwordView.setOnFocusChangeListener(null);
      ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
      target.mEtPassword = null;
      finishButtonView.setOnClickListener(null);
      target.mButtonFinish = null;
      target.mLayoutPassword = null;
      target.mLayoutPhoneNumber = null;
      target.mLayoutNickName = null;
      target.mLayoutVerification = null;
      target.mScrollView = null;
      // contentLayout has no fragment field, so clearing its click listener is the only teardown
      // step for it.
      contentLayoutView.setOnClickListener(null);
    }
  }
}
