/*
 * Runs a two-step password reset screen. The first layout takes a phone number and a six-character
 * code; the second takes a new password twice. Clicks validate input locally and hand it to the
 * presenter, which reports back through the UserRegisterContract.View callbacks. A verified code
 * swaps the first layout for the second, and a successful reset shows a dialog that finishes the
 * activity. A resend countdown ticks on a single-thread scheduler but posts every tick to the
 * verification view, so counter and widget updates happen on the UI thread, while text watchers
 * keep the next and finish buttons enabled only for acceptable input.
 */
package com.dorralia.tdgame.module.user.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.Validator;
import com.dorralia.tdgame.comm.util.ViewUtils;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.user.contract.UserRegisterContract;
import com.dorralia.tdgame.module.user.contract.UserRegisterPresenter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ResetPasswordFragment extends Fragment implements UserRegisterContract.View {

    /**
     * Fields filled by ButterKnife in onCreateView and nulled by mUnbinder.unbind in
     * onDestroyView, so they are valid only between those calls.
     */
    @BindView(R.id.etPhoneNumber)
    EditText mEtPhoneNumber;
    @BindView(R.id.getVerification)
    TextView mTvGetVerification;

    @BindView(R.id.nextButton)
    Button mNextButton;

    @BindView(R.id.etVerification)
    EditText mEtVerification;

    @BindView(R.id.finishButton)
    Button mButtonFinish;

    @BindView(R.id.etPassword)
    EditText mEtPassword;

    @BindView(R.id.etPasswordConfirm)
    EditText mEtPasswordConfirm;

    @BindView(R.id.secondLayout)
    View mVSecond;

    @BindView(R.id.firstLayout)
    View mVFirst;

    @BindView(R.id.tvErrorHintsVerification)
    TextView mVerificationError;

    @BindView(R.id.tvErrorHintsPassword)
    TextView mPasswordError;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.rl_phoneNumber)
    View mLayoutPhoneNumber;

    @BindView(R.id.rl_verification)
    View mLayoutVerification;

    @BindView(R.id.rl_password)
    View mLayoutPassword;

    @BindView(R.id.rl_password_confirm)
    View mLayoutPasswordConfirm;

    /**
     * Created when a request starts and dismissed and dropped when it ends; null whenever no HUD
     * is on screen after a dismiss.
     */
    private KProgressHUD mHUD;

    /**
     * Lives from onCreate to onDestroy, so it outlasts a destroyed and recreated view.
     */
    ScheduledExecutorService mScheduledExecutorService;
    Unbinder mUnbinder;

    /**
     * Assigned only through setPresenter; every click handler dereferences it.
     */
    private UserRegisterContract.Presenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; mPresenter is set only when setPresenter is called.
        new UserRegisterPresenter(this);
        // One thread is enough because it only posts one countdown tick per second.
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Kept so onDestroyView can detach the listeners and null the view fields.
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before unbinding. A tick already posted can still run, which is why
        // the posted runnable checks for a null view.
        if (mScheduledFuture != null && !mScheduledFuture.isDone()) {
            mScheduledFuture.cancel(true);
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // After shutdown no new countdown can be scheduled; scheduleAtFixedRate would be rejected
        // with an exception.
        mScheduledExecutorService.shutdown();
        super.onDestroy();
    }

    /**
     * Seconds left before resend is allowed again. It is set in showRequestCodeSucceed and read
     * and decremented only inside the runnable posted to the UI thread.
     */
    int mCounting = 0;
    ScheduledFuture<?> mScheduledFuture;
    /**
     * Runs once a second on the scheduler thread and only posts to the view, so the text and
     * counter are touched on the main thread.
     */
    Runnable mCountingWorker = new Runnable() {
        @Override
        public void run() {
            mTvGetVerification.post(new Runnable() {
                @Override
                public void run() {
                    // The view may have been unbound after this update was queued.
                    if (mTvGetVerification == null) return;
                    LogUtils.d("CaptchaCounting", "counting: " + mCounting + "s");

                    // Example: starting from 60, the first 60 ticks show 60 down to 1. The tick
                    // about 60 seconds in finds 0, restores the label, re-enables the link and
                    // phone field, and cancels the future.
                    if (mCounting == 0) {
                        mTvGetVerification.setText(R.string.get_verification);
                        mTvGetVerification.setEnabled(true);
                        mEtPhoneNumber.setEnabled(true);
                        if(mScheduledFuture != null) {
                            mScheduledFuture.cancel(true);
                        }
                    } else {
                        // Shows the current value before decrementing, so the first tick displays
                        // 60, not 59.
                        mTvGetVerification.setText(String.format(getString(R.string.counting_verification), mCounting));
                        mCounting --;
                    }
                }
            });
        }
    };


    /**
     * Shared by all four edit texts: gaining focus opens the keyboard and scrolls that field's row
     * into view, and losing focus closes the keyboard.
     */
    @OnFocusChange({R.id.etPhoneNumber, R.id.etVerification, R.id.etPassword, R.id.etPasswordConfirm})
    void onFocusChange(View v, boolean hasFocus) {
        v.requestLayout();
        if (hasFocus) {
            ViewUtils.open(getActivity(), v);
            // Maps the field id to its row container; any id other than the first three falls to
            // the confirm-password row, which covers the fourth bound id.
            View layout = v.getId() == R.id.etPhoneNumber ? mLayoutPhoneNumber :
                    (v.getId() == R.id.etVerification ? mLayoutVerification :
                            (v.getId() == R.id.etPassword ? mLayoutPassword : mLayoutPasswordConfirm));

            // Passes the scroll view and the chosen row so the row can be moved clear of the
            // keyboard.
            ViewUtils.controlKeyboardLayout(mScrollView, layout);
        } else {
            ViewUtils.close(getActivity(), v);
        }
    }


    @OnEditorAction({R.id.etVerification, R.id.etPassword})
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is handled: it scrolls to the top and clears focus from every
        // field, which makes the focus handler close the keyboard.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mScrollView.smoothScrollTo(0, 0);
            onContentClick();
        }
        return false;
    }


    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {
            R.id.etPhoneNumber, R.id.etVerification
    })
    void refreshNextStepEnableState() {
        // The button needs a non-empty phone field and exactly 6 characters of code; for example,
        // 5 or 7 code characters keep it disabled. The phone format is checked later, on click.
        boolean enabled = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString()) &
                (mEtVerification.getText().length() == 6);
        mNextButton.setEnabled(enabled);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {
            R.id.etPassword, R.id.etPasswordConfirm
    })
    void refreshFinishButtonEnableState() {
        String password = mEtPassword.getText().toString();
        String passwordConfirm = mEtPasswordConfirm.getText().toString();
        // The mismatch hint appears only once both fields are non-empty. For example, 'abc' and
        // 'ab' shows the hint and disables the button, while 'abc' and 'abc' clears the hint and
        // enables it.
        boolean enabled = password.length() != 0 && passwordConfirm.length() != 0;
        if (enabled) {
            enabled = password.equals(passwordConfirm);

            if (!enabled) {
                mPasswordError.setText(R.string.password_confirm_not_match);
            } else {
                mPasswordError.setText("");
            }

        } else {
            mPasswordError.setText("");
        }

        enabled = enabled & !TextUtils.isEmpty(mEtPassword.getText().toString()) &
                (mEtPasswordConfirm.getText().toString().length() != 0);
        mButtonFinish.setEnabled(enabled);
    }

    @OnClick(R.id.getVerification)
    void requestVerification() {
        // An invalid number stops here with a toast, so the presenter only gets numbers
        // Validator.isMobile accepts.
        if (!validatePhoneNumber()) return;
        mPresenter.requestVerificationCode(mEtPhoneNumber.getText().toString());
    }


    @OnClick(R.id.finishButton)
    void onFinishClick() {
        // The format is checked only on click; equality of the two fields is already enforced by
        // the button's enabled state.
        if (!validatePassword()) return;
        mPresenter.resetPassword(mEtPhoneNumber.getText().toString(), mEtPassword.getText().toString());
    }

    @OnClick(R.id.nextButton)
    void verifyCode() {
        // Clears any hint from an earlier failed attempt before the new request.
        mVerificationError.setText("");
        if (!validatePhoneNumber()) return;
        mPresenter.verifyCode(mEtPhoneNumber.getText().toString(), mEtVerification.getText().toString());
    }

    @OnClick(R.id.contentLayout)
    void onContentClick() {
        // Clearing focus from every field routes each one through onFocusChange, which hides the
        // keyboard.
        mEtPhoneNumber.clearFocus();
        mEtVerification.clearFocus();
        mEtPassword.clearFocus();
        mEtPasswordConfirm.clearFocus();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        mEtPhoneNumber.setEnabled(!active);
        mEtVerification.setEnabled(!active);
        mEtPassword.setEnabled(!active);
        mEtPasswordConfirm.setEnabled(!active);
        mTvGetVerification.setEnabled(!active);
        showHUD(!active);
    }

    @Override
    public void showRequestCodeSucceed() {
        // Phone field and resend link stay disabled until the countdown reaches 0.
        mEtPhoneNumber.setEnabled(false);
        mTvGetVerification.setEnabled(false);

        // A countdown still running from an earlier request is cancelled, so only one future
        // drives mCounting.
        if (mScheduledFuture != null && !mScheduledFuture.isDone()) {
            mScheduledFuture.cancel(true);
        }

        mCounting = 60;
        // An initial delay of 0 makes the first tick run at once, then once per second.
        mScheduledFuture = mScheduledExecutorService.scheduleAtFixedRate(mCountingWorker, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public void showRequestCodeFailure(int errorCode) {
        mEtPhoneNumber.setEnabled(true);
        mEtVerification.setEnabled(true);
        mTvGetVerification.setEnabled(true);

        // processError returns false for every code here, so each failure reaches ErrorHandler.
        if (!processError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    private boolean handleVerifyCaptchaError(int errorCode) {
        // Only codes 1000 and 1001 are shown inline under the code field; any other code clears
        // the label and returns false so the caller hands it to ErrorHandler.
        boolean isPhoneNumberError = shouldHandleVerifyCaptchaError(errorCode);
        if (isPhoneNumberError) {
            mVerificationError.setText(ErrorHandler.getHints(getActivity(), errorCode));
        } else {
            mVerificationError.setText("");
        }
        return isPhoneNumberError;
    }

    private boolean shouldHandleVerifyCaptchaError(int errorCode) {
        return errorCode == 1000
                || errorCode == 1001;
    }


    @Override
    public void showVerifyCodeSucceed() {
        // Moves to the password step; the phone number field keeps its text and is read again when
        // the reset is sent.
        mVFirst.setVisibility(View.GONE);
        mVSecond.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVerifyCodeFailure(int errorCode) {
        // The phone field stays locked after a failed check, so a retry uses the same number with
        // a new code.
        mEtPhoneNumber.setEnabled(false);
        mEtVerification.setEnabled(true);

        if (!handleVerifyCaptchaError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    @Override
    public void showRegisterSucceed(UserInfo user) {

    }

    @Override
    public void showRegisterFailure(int errorCode) {
        mEtPassword.setEnabled(true);
        mEtPasswordConfirm.setEnabled(true);


        if (!processError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    @Override
    public void showResetPasswordSucceed() {
        // The dialog cannot be cancelled, so the OK button, which finishes the host activity, is
        // the only way out.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.reset_password_success)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void showResetPasswordFailure(int errorCode) {
        if (!handleResetPasswordFailure(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    private boolean handleResetPasswordFailure(int errorCode) {
        boolean processed = false;
        // Only code 1002 is handled, with a non-cancellable dialog whose OK finishes the activity;
        // every other code leaves processed false.
        switch (errorCode) {
            case 1002:
                processed = true;
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.no_such_user)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                break;
        }

        return processed;
    }

    @Override
    public void setPresenter(UserRegisterContract.Presenter presenter) {
        // The only place mPresenter is assigned.
        mPresenter = presenter;
    }

    private boolean processError(int errorCode) {
        // Returns false for every code, so callers always fall through to ErrorHandler.
        return false;
    }

    // A true argument dismisses the HUD, false shows it.
    private void showHUD(boolean showing) {
        if (showing) {
            // The reference is dropped on dismiss, so the next show builds a fresh HUD.
            if (mHUD != null && mHUD.isShowing()) {
                mHUD.dismiss();
                mHUD = null;
            }
        } else {
            // No new HUD is built while one is visible, so repeated show calls do not stack.
            if (mHUD == null || !mHUD.isShowing()) {
                mHUD = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDimAmount(0.5f)
                        .setCancellable(false);

                mHUD.show();
            }
        }
    }

    private boolean validatePhoneNumber() {
        // On failure the toast explains it and false is returned, so callers stop before
        // contacting the presenter.
        boolean valid = Validator.isMobile(mEtPhoneNumber.getText().toString());

        if (!valid) {
            Toast.makeText(getActivity(), R.string.phone_number_not_correct, Toast.LENGTH_LONG).show();
        }

        return valid;
    }

    private boolean validatePassword() {
        // Same pattern as the phone check, using Validator.isPassword on the first password field
        // only.
        boolean valid = Validator.isPassword(mEtPassword.getText().toString());

        if (!valid) {
            Toast.makeText(getActivity(), R.string.password_format_not_match, Toast.LENGTH_LONG).show();
        }

        return valid;
    }
}
