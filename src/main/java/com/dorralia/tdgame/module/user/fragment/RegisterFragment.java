/*
 * Drives a two-step registration screen: the first step takes a phone number and a verification
 * code, the second a nickname and a password. Taps are checked locally and then passed to a
 * UserRegisterContract.Presenter. The presenter reports back through setLoadingIndicator and the
 * show* callbacks, which lock fields, show hints, switch steps or finish the host activity.
 * ButterKnife fills the view fields in onCreateView and nulls them in onDestroyView. A
 * single-thread scheduler, created in onCreate and kept until onDestroy, runs the resend
 * countdown.
 */
package com.dorralia.tdgame.module.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.module.user.contract.UserRegisterContract;
import com.dorralia.tdgame.module.user.contract.UserRegisterPresenter;
import com.dorralia.tdgame.stats.StatsManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RegisterFragment extends Fragment implements UserRegisterContract.View {

    /**
     * Set only through setPresenter. Every request method dereferences it, so it must be set
     * before the user can tap a button.
     */
    private UserRegisterContract.Presenter mPresenter;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.rl_password)
    View mLayoutPassword;

    @BindView(R.id.rl_phoneNumber)
    View mLayoutPhoneNumber;

    @BindView(R.id.rl_verification)
    View mLayoutVerification;

    @BindView(R.id.rl_nickName)
    View mLayoutNickName;

    @BindView(R.id.firstLayout)
    View mVFirst;

    @BindView(R.id.secondLayout)
    View mVSecond;

    @BindView(R.id.etPhoneNumber)
    EditText mEtPhoneNumber;

    @BindView(R.id.etVerification)
    EditText mEtVerification;

    @BindView(R.id.getVerification)
    TextView mTvGetVerification;

    @BindView(R.id.nextButton)
    Button mNextButton;

    @BindView(R.id.tvErrorHintsVerification)
    TextView mVerificationError;

    @BindView(R.id.etNickName)
    EditText mEtNickName;

    @BindView(R.id.etPassword)
    EditText mEtPassword;

    @BindView(R.id.finishButton)
    Button mButtonFinish;

    /**
     * The scheduler outlives view recreation. mScheduledFuture is the running countdown, if any.
     */
    ScheduledExecutorService mScheduledExecutorService;
    ScheduledFuture<?> mScheduledFuture;

    Unbinder mUnbinder;

    private KProgressHUD mHUD;

    /**
     * Seconds left on the resend countdown. It is decremented only inside the UI-thread runnable
     * and reset to 60 when a code request succeeds.
     */
    int mCounting = 0;

    /**
     * Runs once a second on the scheduler thread and posts its work to the label's UI thread,
     * since views may only be touched there. Starting from 60, the label shows 60, 59, ... 1 over
     * sixty ticks. On the 61st tick mCounting is 0, so the label and phone field are re-enabled
     * and the schedule is cancelled.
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

                    if (mCounting == 0) {
                        mTvGetVerification.setText(R.string.get_verification);

                        mTvGetVerification.setEnabled(true);
                        mEtPhoneNumber.setEnabled(true);

                        //取消计时
                        if (mScheduledFuture != null) {
                            mScheduledFuture.cancel(true);
                        }

                    } else {
                        mTvGetVerification.setText(String.format(getString(R.string.counting_verification), mCounting));
                        mCounting--;
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserRegisterPresenter(this);

        // Created here rather than in onCreateView, so one scheduler serves every view the
        // fragment inflates.
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        // The Unbinder is kept so onDestroyView can clear the bindings.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a registration screen view to StatsManager each time the fragment becomes
        // visible to the user.
        if (isVisibleToUser) {
            StatsManager.onRegisterShow(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown is cancelled before unbinding so no new ticks are posted against views
        // about to be nulled. A tick that is already queued is caught by the null check inside the
        // worker.
        if ((mScheduledFuture != null) && (!mScheduledFuture.isDone())) {
            mScheduledFuture.cancel(true);
        }

        mUnbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This ends the scheduler thread, and no countdown can be started afterwards.
        mScheduledExecutorService.shutdown();
        super.onDestroy();
    }

    @OnFocusChange({
            R.id.etPhoneNumber,
            R.id.etVerification,
            R.id.etNickName,
            R.id.etPassword
    })
    void onFocusChange(View v, boolean hasFocus) {
        // Only a UserActivity host is notified, and it receives the inverse of the focus state.
        if (getActivity() instanceof UserActivity) {
            UserActivity host = (UserActivity) getActivity();
            host.collasping(!hasFocus);
        }

        if (hasFocus) {
            ViewUtils.open(getActivity(), v);

            View currentLayout;
            // Picks the row container of the focused field so the scroll view can keep it in view.
            // Only the four bound fields reach here, so the final else is the password field.
            if (v.getId() == R.id.etPhoneNumber) {
                currentLayout = mLayoutPhoneNumber;
            } else if (v.getId() == R.id.etVerification) {
                currentLayout = mLayoutVerification;
            } else if (v.getId() == R.id.etNickName) {
                currentLayout = mLayoutNickName;
            } else {
                currentLayout = mLayoutPassword;
            }

            ViewUtils.controlKeyboardLayout(mScrollView, currentLayout);

        } else {
            ViewUtils.close(getActivity(), v);
        }
    }

    @OnEditorAction({
            R.id.etVerification,
            R.id.etPassword,
    })
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // On Done the form scrolls to the top and every field loses focus, which through
        // onFocusChange closes the keyboard. False is returned, so the action is not reported as
        // consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            mScrollView.smoothScrollTo(0, 0);

            onContentClick();
        }

        return false;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {
            R.id.etPhoneNumber,
            R.id.etVerification
    })
    void refreshNextStepEnableState() {

        // Next is enabled only when the phone field is non-empty and the code is exactly 6
        // characters. For example, a code of 12345 keeps it disabled even with a phone number
        // filled in.
        boolean enable = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString());
        enable &= mEtVerification.getText().length() == 6;

        mNextButton.setEnabled(enable);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {
            R.id.etNickName,
            R.id.etPassword
    })
    void refreshFinishButtonEnableState() {
        // Finish needs a non-empty nickname and a non-empty password; the password format is
        // checked only on tap, by validatePassword.
        boolean enable = !TextUtils.isEmpty(mEtNickName.getText().toString());
        enable &= mEtPassword.getText().toString().length() != 0;

        mButtonFinish.setEnabled(enable);
    }

    @OnClick(R.id.getVerification)
    void requestVerification() {
        //get verification code when number of phone is correct.
        if (validatePhoneNumber()) {
            // Only numbers accepted by Validator.isMobile are sent; otherwise validatePhoneNumber
            // has already shown a toast.
            mPresenter.requestVerificationCode(mEtPhoneNumber.getText().toString());
            StatsManager.onRequestCaptchaClick(getContext());
        }
    }

    @OnClick(R.id.finishButton)
    void finishRegister() {
        //verify , password is needed
        if (validatePassword()) {
            // Arguments go in the order phone, password, nickname, and the phone value is read
            // from the first-step field.
            mPresenter.registerWithPhone(mEtPhoneNumber.getText().toString(), mEtPassword.getText().toString(), mEtNickName.getText().toString());
            StatsManager.onFinishRegisterClick(getContext());
        }
    }

    @OnClick(R.id.nextButton)
    void verifyCode() {

        //reset error hint before.
        mVerificationError.setText("");

        //phone number must be valid
        if (validatePhoneNumber()) {
            // The code is not checked here beyond the 6-character rule that enabled the button.
            mPresenter.verifyCode(mEtPhoneNumber.getText().toString(), mEtVerification.getText().toString());
        }

    }

    @OnClick(R.id.contentLayout)
    void onContentClick() {
        // Clearing focus fires onFocusChange with false for whichever field held it, which closes
        // the keyboard.
        mEtPhoneNumber.clearFocus();
        mEtVerification.clearFocus();
        mEtNickName.clearFocus();
        mEtPassword.clearFocus();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        // set the editor state.
        mEtPhoneNumber.setEnabled(!active);
        // Fields are locked while a request runs. showHUD takes the opposite flag, so active true
        // shows the progress HUD and false dismisses it.
        mEtVerification.setEnabled(!active);
        mEtNickName.setEnabled(!active);
        mEtPassword.setEnabled(!active);
        mTvGetVerification.setEnabled(!active);

        showHUD(!active);
    }

    @Override
    public void showRequestCodeSucceed() {
        //start counting down
        mEtPhoneNumber.setEnabled(false);
        // Phone field and resend label stay disabled until the worker reaches zero and re-enables
        // them.
        mTvGetVerification.setEnabled(false);

        //cancel count task before rerun.
        if ((mScheduledFuture != null) && ((!mScheduledFuture.isDone()))) {
            // A countdown that is still running is cancelled first. Otherwise two schedules would
            // both decrement the shared mCounting, and the label would drop two seconds per tick.
            mScheduledFuture.cancel(true);
        }

        //start counting down in a new task.
        mCounting = 60;
        // An initial delay of 0 shows 60 at once, then the label updates once per second.
        mScheduledFuture = mScheduledExecutorService.scheduleAtFixedRate(mCountingWorker, 0, 1, TimeUnit.SECONDS);

    }

    @Override
    public void showRequestCodeFailure(int errorCode) {
        mEtPhoneNumber.setEnabled(true);
        mEtVerification.setEnabled(true);
        mTvGetVerification.setEnabled(true);

        // processError returns false for every code, so each failure goes to ErrorHandler.onError.
        if (!processError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    /**
     * handle the verification captcha error
     *
     * @param errorCode Error code
     * @return : true - is handled; false - need to be handled
     */
    private boolean handleVerifyCaptchaError(int errorCode) {
        // Only codes 1000 and 1001 are shown inline under the verification field. Any other code
        // clears the hint and is left to the caller.
        boolean isDispose = shouldHandleVerifyCaptchaError(errorCode);
        if (isDispose) {
            mVerificationError.setText(ErrorHandler.getHints(getActivity(), errorCode));
        } else {
            mVerificationError.setText("");
        }

        return isDispose;
    }

    /**
     * should handle the verification captcha error in UI , when verify captcha code
     *
     * @param errorCode Error code
     * @return true/false
     */
    private boolean shouldHandleVerifyCaptchaError(int errorCode) {

        return (errorCode == 1000 ||
                errorCode == 1001 ) ;
    }

    @Override
    public void showVerifyCodeSucceed() {

        //switch layout.
        mVFirst.setVisibility(View.GONE);
        mVSecond.setVisibility(View.VISIBLE);

    }

    @Override
    public void showVerifyCodeFailure(int errorCode) {

        mEtPhoneNumber.setEnabled(false);//keep the phone number locked.
        // Only the code field is reopened, so the user can retry the code for the same number.
        mEtVerification.setEnabled(true);

        if (!handleVerifyCaptchaError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    @Override
    public void showRegisterSucceed( UserInfo userInfo ) {

        //get activity from fragment
        Activity host = this.getActivity();

        // A detached fragment has no activity, so the result is dropped here.
        if ( null == host ) {
            return;
        }

        // The new user is logged in through UserManager before the host activity is finished.
        UserManager mgr = UserManager.getInstance( host );
        mgr.login( userInfo );
        host.finish();
    }

    @Override
    public void showRegisterFailure(int errorCode) {

        // reset the editor state.
        mEtNickName.setEnabled(true);
        mEtPassword.setEnabled(true);

        if (!processError(errorCode)) {
            ErrorHandler.onError(getActivity(), errorCode);
        }
    }

    @Override
    public void showResetPasswordSucceed() {

    }

    @Override
    public void showResetPasswordFailure(int errorCode) {

    }


    @Override
    public void setPresenter(UserRegisterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private boolean processError(int errorCode) {
        return false;
    }

    private void showHUD(boolean isLock) {
        // isLock true dismisses and forgets a HUD that is showing. False creates a new
        // non-cancellable HUD only when none is showing, so repeated calls do not stack dialogs.
        if (isLock) {
            if ((mHUD != null) && (mHUD.isShowing())) {
                mHUD.dismiss();
                mHUD = null;
            }
        } else {
            if((mHUD == null) || (!mHUD.isShowing())) {
                mHUD = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDimAmount(0.5F)
                        .setCancellable(false);
                mHUD.show();
            }
        }
    }

    private boolean validatePhoneNumber() {

        // A failing number also shows a long toast, so callers only need the boolean.
        boolean result = Validator.isMobile(mEtPhoneNumber.getText().toString());

        if (!result) {
            Toast.makeText(getActivity(), R.string.phone_number_not_correct, Toast.LENGTH_LONG).show();
        }

        return result;
    }

    private boolean validatePassword() {

        // Same pattern as validatePhoneNumber, using Validator.isPassword and its own message.
        boolean result = Validator.isPassword(mEtPassword.getText().toString());

        if(!result) {
            Toast.makeText(getActivity(), R.string.password_format_not_match, Toast.LENGTH_LONG).show();
        }

        return result;
    }
}
