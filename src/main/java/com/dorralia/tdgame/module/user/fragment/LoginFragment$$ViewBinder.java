/*
 * Connects LoginFragment's views and callbacks to its fields and methods. bind looks up each
 * required view in source by resource id, stores it in the target's field, and attaches listeners
 * that forward focus, text, editor-action and click events to the fragment. Each view that gets a
 * listener, and both text watchers, is also kept on an InnerUnbinder, which bind returns. Calling
 * unbind on that object detaches those listeners and nulls the fragment's view fields; a second
 * call throws.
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

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each listener-bearing view can be recorded on
    // it as soon as it is bound; createUnbinder is protected so a subclass can supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text names the field and methods that depend on this id and is used in the
    // failure if the view is absent from source.
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber', method 'onFocusChange', and method 'afterTextChanged'");
    // castView checks the view against the field's declared type, EditText here, reporting the
    // same field name on mismatch.
    target.mEtPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    // Kept here because the fragment's field is nulled during unbind, yet the view is still needed
    // then to remove its listeners.
    unbinder.phoneNumberView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // The watcher is stored instead of passed inline because removeTextChangedListener needs the
    // same instance that was added.
    unbinder.phoneNumberTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(unbinder.phoneNumberTextWatcher);
    // The password field receives three listeners: editor action, focus change and text watcher,
    // all routed to the fragment.
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword', method 'onEditorAction', method 'onFocusChange', and method 'afterTextChanged'");
    target.mEtPassword = finder.castView(view, R.id.etPassword, "field 'mEtPassword'");
    unbinder.passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value goes straight back to TextView; LoginFragment returns false,
        // so the event is not marked consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // A second watcher instance, separate from the phone one, so each can be removed from its own
    // view.
    unbinder.passwordTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(unbinder.passwordTextWatcher);
    view = finder.findRequiredView(source, R.id.showPassword, "field 'mVShowPwd' and method 'onShowPasswordClick'");
    // Assigned without castView because the field's type is plain View.
    target.mVShowPwd = view;
    unbinder.showPasswordView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginButton, "field 'mButtonLogin' and method 'loginWithPhone'");
    target.mButtonLogin = finder.castView(view, R.id.loginButton, "field 'mButtonLogin'");
    unbinder.loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithPhone();
      }
    });
    // The three third-party buttons all call onThirdPartClick; the fragment tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.loginWechat, "field 'mVWechat' and method 'onThirdPartClick'");
    target.mVWechat = view;
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdPartClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginQQ, "field 'mVQQ' and method 'onThirdPartClick'");
    target.mVQQ = view;
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdPartClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginWeibo, "field 'mVWeibo' and method 'onThirdPartClick'");
    target.mVWeibo = view;
    unbinder.weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdPartClick(p0);
      }
    });
    // Views without listeners are not stored on the unbinder, since unbind only has to null their
    // fields.
    view = finder.findRequiredView(source, R.id.tvErrorHints, "field 'mTvErrorHints'");
    target.mTvErrorHints = finder.castView(view, R.id.tvErrorHints, "field 'mTvErrorHints'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.rl_phoneNumber, "field 'mLayoutPhoneNumber'");
    target.mLayoutPhoneNumber = view;
    view = finder.findRequiredView(source, R.id.rl_password, "field 'mLayoutPassword'");
    target.mLayoutPassword = view;
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'mContentLayout' and method 'onContentClick'");
    target.mContentLayout = view;
    unbinder.contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'mTvForgetPwd'");
    target.mTvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'mTvForgetPwd'");
    return unbinder;
  }

  /**
   * Called once per bind, so each bind produces its own unbinder tied to that target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Simple Unbinder which removes previously bound listeners and un-binds references to views
   * that were bound in {@link ViewBinder#bind(Finder, Object, Object)}.
   */
  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    /**
     * Non-null means bindings are live; unbind sets it to null to mark them cleared.
     */
    private T target;

    View phoneNumberView;

    TextWatcher phoneNumberTextWatcher;

    View passwordView;

    TextWatcher passwordTextWatcher;

    View showPasswordView;

    View loginButtonView;

    View wechatView;

    View qqView;

    View weiboView;

    View contentLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind reaches this check with target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views held here before each matching fragment field is
     * nulled; the view references on the unbinder themselves stay set.
     */
    protected void unbind(T target) {
      ((View) phoneNumberView).setOnFocusChangeListener(null);
      ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberTextWatcher);
      target.mEtPhoneNumber = null;

      ((TextView) passwordView).setOnEditorActionListener(null);
      passwordView.setOnFocusChangeListener(null);
      ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
      target.mEtPassword = null;

      showPasswordView.setOnClickListener(null);
      target.mVShowPwd = null;

      loginButtonView.setOnClickListener(null);
      target.mButtonLogin = null;

      wechatView.setOnClickListener(null);
      target.mVWechat = null;

      qqView.setOnClickListener(null);
      target.mVQQ = null;

      weiboView.setOnClickListener(null);
      target.mVWeibo = null;

      // These views had no listeners attached, so only the fragment fields are cleared.
      target.mTvErrorHints = null;
      target.mScrollView = null;
      target.mLayoutPhoneNumber = null;
      target.mLayoutPassword = null;
      contentLayoutView.setOnClickListener(null);
      target.mContentLayout = null;
      target.mTvForgetPwd = null;
    }
  }
}
