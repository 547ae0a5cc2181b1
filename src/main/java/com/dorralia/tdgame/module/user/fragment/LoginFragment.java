/*
 * Login screen that acts as the View of a UserLoginContract presenter, offering phone-and-password
 * login plus authorization through three ShareSDK platforms. onCreate builds a UserLoginPresenter
 * with this fragment, and mPresenter is assigned only in setPresenter. Phone login validates the
 * fields, disables them and calls the presenter; third-party clicks start authorization and the
 * shared platform listener forwards the returned user id to the presenter. The presenter answers
 * through setLoadingIndicator, showLoginComplete and showError, and a single progress HUD in mHUD
 * is shown by showHUD(false) and dismissed by showHUD(true) or onStop.
 */
package com.dorralia.tdgame.module.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.AppUtils;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.Validator;
import com.dorralia.tdgame.comm.util.ViewUtils;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.user.activity.ForgetPasswordActivity;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.module.user.contract.UserLoginContract;
import com.dorralia.tdgame.module.user.contract.UserLoginPresenter;
import com.dorralia.tdgame.stats.StatsManager;

import java.util.HashMap;

public class LoginFragment extends Fragment implements UserLoginContract.View {

    /**
     * Bound fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * unbinder in onDestroyView.
     */
    @BindView(R.id.etPhoneNumber)
    EditText mEtPhoneNumber;

    @BindView(R.id.etPassword)
    EditText mEtPassword;

    @BindView(R.id.loginButton)
    Button mButtonLogin;

    @BindView(R.id.loginWechat)
    View mVWechat;

    @BindView(R.id.loginQQ)
    View mVQQ;

    @BindView(R.id.loginWeibo)
    View mVWeibo;

    @BindView(R.id.showPassword)
    View mVShowPwd;

    @BindView(R.id.tvErrorHints)
    TextView mTvErrorHints;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.rl_phoneNumber)
    View mLayoutPhoneNumber;

    @BindView(R.id.rl_password)
    View mLayoutPassword;

    @BindView(R.id.contentLayout)
    View mContentLayout;

    @BindView(R.id.tvForgetPwd)
    TextView mTvForgetPwd;

    /**
     * Assigned only by setPresenter; loginWithPhone and the platform listener call it without a
     * null check.
     */
    private UserLoginContract.Presenter mPresenter;

    /**
     * Null whenever no HUD is showing; every dismissal path also resets it to null.
     */
    private KProgressHUD mHUD = null;

    /**
     * Holds the object returned by bind; its unbind throws if called a second time.
     */
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter instance is not kept here; the fragment receives it through setPresenter.
        new UserLoginPresenter(this);
    }

    @Override
    public void onStop() {
        // Dismisses any visible HUD when the fragment stops and clears the reference, so the next
        // showHUD(false) builds a fresh one.
        if (mHUD != null && mHUD.isShowing()) {
            mHUD.dismiss();
            mHUD = null;
        }
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before initView, which reads mTvForgetPwd and mVWechat.
        mUnbinder = ButterKnife.bind(this, root);

        initView();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A show event is recorded only when the hint turns true; a false hint records nothing.
        if (isVisibleToUser) {
            StatsManager.onLoginShow(getActivity());
        }
    }

    private void initView() {
        //set the underline of Forget Pwd
        SpannableString spannableString = new SpannableString(getString(R.string.forget_password));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole string, from 0 to its length.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvForgetPwd.setText(spannableString);
        // Set directly instead of by annotation, so the unbinder does not remove this listener.
        mTvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                getActivity().startActivity(intent);
                StatsManager.onForgetPasswordClick(getContext());
            }
        });

        // The WeChat button is hidden when the app is not installed; the QQ and Weibo buttons stay
        // visible.
        if (!AppUtils.isWeChatInstalled(getActivity())) {
            mVWechat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the bound listeners and nulls the view fields before the view hierarchy is
        // destroyed.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.loginButton)
    void loginWithPhone() {
        // The phone number is trimmed before sending, but the password is sent as typed, including
        // any spaces.
        final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        // If either field holds focus, clearing it fires onFocusChange with false for that field.
        mEtPhoneNumber.clearFocus();
        mEtPassword.clearFocus();

        // Clears any earlier inline error before a new attempt.
        mTvErrorHints.setText("");
        if (validateInput()) {
            // Both fields stay disabled while the request runs; showError is the only place that
            // enables them again.
            mEtPhoneNumber.setEnabled(false);
            mEtPassword.setEnabled(false);
            mPresenter.loginWithPhone(phoneNumber, password);
            StatsManager.onLoginButtonClick(getContext());
        }
    }

    @OnClick(R.id.showPassword)
    void onShowPasswordClick(View view) {
        // The toggle's selected state records whether the password is shown in plain text.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            StatsManager.onShowPasswordClick(getContext());
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Places the cursor after the last character once the input type has changed.
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    @OnClick({R.id.loginWechat, R.id.loginQQ, R.id.loginWeibo})
    void onThirdPartClick(View view) {
        // Each case fetches its platform, registers the shared listener and only then calls
        // authorize, so results reach mPlatformActionListener.
        Platform platform = null;
        switch (view.getId()) {
            case R.id.loginWechat:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.SSOSetting(false);
                platform.setPlatformActionListener(mPlatformActionListener);
                platform.authorize();
                StatsManager.onWechatLoginClick(getContext());
                break;
            case R.id.loginQQ:
                platform = ShareSDK.getPlatform(QQ.NAME);
                // For QQ only, a stored valid account is removed first, so authorization does not
                // reuse it.
                if (platform.isValid()) {
                    platform.removeAccount();
                }
                platform.SSOSetting(false);
                platform.setPlatformActionListener(mPlatformActionListener);
                platform.authorize();
                StatsManager.onQQLoginClick(getContext());
                break;
            case R.id.loginWeibo:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.SSOSetting(false);
                platform.setPlatformActionListener(mPlatformActionListener);
                // Unlike the other two platforms, Weibo records no stats event.
                platform.authorize();
                break;
            default:
                break;
        }
        // The HUD is shown after every click, including the default branch; it is dismissed later
        // by the listener callbacks or by the presenter.
        showHUD(false);
    }

    @OnClick(R.id.contentLayout)
    void onContentClick() {
        mEtPassword.clearFocus();
        mEtPhoneNumber.clearFocus();
    }

    @OnFocusChange({R.id.etPhoneNumber, R.id.etPassword})
    void onFocusChange(View view, boolean focus) {
        // Only a UserActivity host is informed; it receives the inverse of the focus flag.
        if (getActivity() instanceof UserActivity) {
            ((UserActivity) getActivity()).collasping(!focus);
        }
        if (focus) {
            ViewUtils.open(getActivity(), view);
            // Only the two field ids are bound to this handler, so any id other than the phone
            // field picks the password row.
            View layout = view.getId() == R.id.etPhoneNumber ? mLayoutPhoneNumber : mLayoutPassword;
            ViewUtils.controlKeyboardLayout(mScrollView, layout);
        } else {
            ViewUtils.close(getActivity(), view);
        }
    }

    @OnEditorAction(R.id.etPassword)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action scrolls to the top and clears focus; returning false leaves the
        // event unconsumed in every case.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mScrollView.smoothScrollTo(0, 0);
            onContentClick();
        }
        return false;
    }

    @OnTextChanged(value = {R.id.etPhoneNumber, R.id.etPassword},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        refreshLoginButtonEnableState();
    }

    private void refreshLoginButtonEnableState() {
        // The non-short-circuit & still evaluates both checks; for example, phone "138" with an
        // empty password gives true & false, so the button is disabled.
        boolean enable = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString())
                & !TextUtils.isEmpty(mEtPassword.getText().toString());
        mButtonLogin.setEnabled(enable);
    }

    private void showHUD(boolean finish) {
        if (finish) {
            if (mHUD != null && mHUD.isShowing()) {
                mHUD.dismiss();
                mHUD = null;
            }
        } else {
            // A new HUD is built only when none is showing, so repeated calls do not stack
            // dialogs; it dims the background by 0.5 and cannot be cancelled.
            if (mHUD == null || !mHUD.isShowing()) {
                mHUD = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDimAmount(0.5f)
                        .setCancellable(false);
                mHUD.show();
            }
        }
    }

    /**
     * Shared by all three platforms. HUD changes go through runOnUiThread, while onComplete calls
     * the presenter directly from the callback.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.d("Login", "Login Complete!");
            PlatformDb platformDb = platform.getDb();
            final String userId = platformDb.getUserId();
            final String userGender = platformDb.getUserGender();
            final String userIcon = platformDb.getUserIcon();
            final String userName = platformDb.getUserName();
            LogUtils.d("Login", "userId: " + userId);
            LogUtils.d("Login", "userGender: " + userGender);
            LogUtils.d("Login", "userIcon: " + userIcon);
            LogUtils.d("Login", "userName: " + userName);
            // An empty user id, or a platform that matches none of the three classes, falls
            // through to dismissing the HUD without contacting the presenter.
            if (!TextUtils.isEmpty(userId)) {
                String channel = null;
                if (platform instanceof Wechat) {
                    channel = "wechat";
                } else if (platform instanceof QQ) {
                    channel = "QQ";
                } else if (platform instanceof SinaWeibo) {
                    channel = "weibo";
                }
                if (!TextUtils.isEmpty(channel)) {
                    LogUtils.d("Login", "send to server");
                    mPresenter.loginWithThirdPart(userId, userName, userIcon, channel);
                    // Returning here leaves the HUD visible; the presenter later dismisses it
                    // through setLoadingIndicator.
                    return;
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHUD(true);
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.d("Login", "Login Error!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHUD(true);
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.d("Login", "Login Cancel!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHUD(true);
                }
            });
        }
    };

    /**
     * Returns true when the code was shown in mTvErrorHints; otherwise it clears the hint, and the
     * caller passes the code to ErrorHandler.onError.
     */
    private boolean processError(int errorCode) {
        boolean result = shouldHandleError(errorCode);
        if (result) {
            String hints = ErrorHandler.getHints(getActivity(), errorCode);
            mTvErrorHints.setText(hints);
        } else {
            mTvErrorHints.setText("");
        }
        return result;
    }

    // Error codes shown inline in the hints text instead of the global handler
    private boolean shouldHandleError(int errorCode) {
        boolean result = errorCode == 1002 ||
                errorCode == 1003 ||
                errorCode == 1004;
        return result;
    }

    /**
     * Posts to the UI thread; active true maps to showHUD(false), which shows the HUD, and false
     * dismisses it.
     */
    @Override
    public void setLoadingIndicator(final boolean active) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showHUD(!active);
            }
        });
    }

    @Override
    public void showLoginComplete(UserInfo userInfo) {
        // Skipped when the fragment is detached, so nothing is recorded and no activity is
        // finished.
        if (getActivity() != null) {
            UserManager.getInstance(getActivity()).login(userInfo);
            getActivity().finish();
        }
    }

    @Override
    public void showError(int errorCode) {
        // Re-enables the fields that loginWithPhone disabled, before the error is displayed.
        mEtPhoneNumber.setEnabled(true);
        mEtPassword.setEnabled(true);

        if (!processError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    @Override
    public void setPresenter(UserLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * When the fragment has no activity, the runnable is dropped and never runs.
     */
    private void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    private boolean validateInput() {
        boolean result = false;
        // The phone number is checked first, on its untrimmed text, and only the first failure is
        // toasted; if both fields are invalid, only the phone message appears.
        if (!Validator.isMobile(mEtPhoneNumber.getText().toString())) {
            Toast.makeText(getActivity(), R.string.phone_number_not_correct, Toast.LENGTH_LONG).show();
        } else if (!Validator.isPassword(mEtPassword.getText().toString())) {
            Toast.makeText(getActivity(), R.string.password_format_not_match, Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }
        return result;
    }
}
