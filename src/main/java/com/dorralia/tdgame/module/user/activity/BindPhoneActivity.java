/*
 * Screen for binding or changing a logged-in user's phone number in three presenter steps:
 * requestCaptcha, verifyCaptcha, then modifyPhoneNumber. A successful code request reveals the
 * captcha field and starts a 60-second countdown on a single-thread scheduler. Six typed
 * characters enable OK, and a verified code triggers the phone change, after which the screen
 * finishes. A progress HUD follows the loading signal, and errors go to ErrorHandler.
 */
package com.dorralia.tdgame.module.user.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.Validator;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.module.user.contract.UserInfoContract;
import com.dorralia.tdgame.module.user.contract.UserInfoPresenter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BindPhoneActivity extends AppCompatActivity implements UserInfoContract.View {

    private UserInfoContract.Presenter mPresenter;

    @BindView(R.id.etPhoneNumber)
    EditText mEtPhoneNumber;

    @BindView(R.id.getVerification)
    TextView mTvGetVerification;

    @BindView(R.id.etCaptcha)
    EditText mEtCaptcha;

    @BindView(R.id.btnOk)
    View mBtnOk;

    @BindView(R.id.title)
    TextView mTvTitle;

    private KProgressHUD mHUD;

    /**
     * The phone already on the account, read in initView. Empty or null means none is bound, and
     * that choice picks the label texts.
     */
    private String mPhone;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        initView();

        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

        new UserInfoPresenter(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown and the executor so no further ticks are scheduled once the
        // activity is destroyed.
        if (mScheduledFuture != null && !mScheduledFuture.isDone())
            mScheduledFuture.cancel(true);
        mScheduledExecutorService.shutdown();
        super.onDestroy();
    }

    private void initView() {

        // When logged in, both labels read bind or modify depending on whether a phone is stored.
        // Otherwise they fall back to bind and get-code, and the number field is cleared.
        if (UserManager.getInstance(this).isLogin()) {
            mPhone = UserManager.getInstance(this).getUser().getPhone();
            mTvGetVerification.setText(
                    TextUtils.isEmpty(mPhone) ? R.string.bind_phone : R.string.modify_phone);
            mTvTitle.setText(
                    TextUtils.isEmpty(mPhone) ? R.string.bind_phone : R.string.modify_phone);
        } else {
            mTvTitle.setText(R.string.bind_phone);
            mTvGetVerification.setText(R.string.get_verification);
            mEtPhoneNumber.setText("");
        }

        // The captcha field stays hidden and OK stays disabled until a code is requested and
        // typed.
        mEtPhoneNumber.setSelection(mEtPhoneNumber.getText().length());
        mEtCaptcha.setVisibility(View.GONE);
        mBtnOk.setEnabled(false);
    }

    private void showHUD(boolean show) {
        // Any HUD that is showing is dismissed before a new one is made, so repeated true calls
        // never stack two HUDs.
        if (mHUD != null && mHUD.isShowing()) mHUD.dismiss();
        mHUD = null;
        if (show) {
            mHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false).setDimAmount(0.5f);
            mHUD.show();
        }
    }

    @OnTextChanged(value = R.id.etCaptcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCaptchaChanged(Editable editable) {
        // OK is enabled only for exactly six characters; for example, a fifth digit keeps it off,
        // the sixth turns it on and a seventh turns it off again.
        mBtnOk.setEnabled(!TextUtils.isEmpty(editable) && editable.length() == 6);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btnOk)
    void onOk() {
        // Like getCaptcha, this does nothing when no user is logged in, and an invalid number only
        // shows a toast.
        if (UserManager.getInstance(this).isLogin() && validateInput())
            mPresenter.verifyCaptcha(
                    mEtPhoneNumber.getText().toString(), mEtCaptcha.getText().toString());
    }

    @OnClick(R.id.getVerification)
    void getCaptcha() {
        if (UserManager.getInstance(this).isLogin() && validateInput())
            mPresenter.requestCaptcha(mEtPhoneNumber.getText().toString());
    }

    @Override
    public void setLoadingIndicator(boolean active, UserInfoContract.Action action) {
        showHUD(active);
    }

    @Override
    public void showModifyNickCompleted() {

    }

    @Override
    public void showModifyPhoneCompleted() {
        finish();
    }

    @Override
    public void showRequestCaptchaCompleted() {
        mTvGetVerification.setEnabled(false);

        if (mScheduledFuture != null && !mScheduledFuture.isDone())
            mScheduledFuture.cancel(true);

        mCounting = 60;
        // Ticks start at once and repeat every second. The first 60 ticks show 60 down to 1, and
        // the 61st, about 60 seconds later, restores the label and re-enables the button.
        mScheduledFuture = mScheduledExecutorService.scheduleAtFixedRate(
                mCountingWorker, 0, 1, TimeUnit.SECONDS);

        mEtCaptcha.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVerifyCaptchaCompleted() {
        // A verified code leads straight to the phone change, passing the stored user's uid and
        // token with the new number.
        if (UserManager.getInstance(this).isLogin()) {
            User user = UserManager.getInstance(this).getUser();
            mPresenter.modifyPhoneNumber(
                    mEtPhoneNumber.getText().toString(), user.getUid(), user.getToken());
        }
    }

    @Override
    public void showError(int errCode, UserInfoContract.Action action) {
        if (action == UserInfoContract.Action.REQUEST_CAPTCHA)
            mTvGetVerification.setEnabled(true);
        ErrorHandler.onError(this, errCode);
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private boolean validateInput() {
        boolean valid = true;
        if (!Validator.isMobile(mEtPhoneNumber.getText().toString())) {
            Toast.makeText(this, R.string.phone_number_not_correct, Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    ScheduledExecutorService mScheduledExecutorService;
    ScheduledFuture<?> mScheduledFuture;

    int mCounting = 0;

    /**
     * Runs on the scheduler thread but does all of its view work by posting to mTvGetVerification,
     * because views may only be touched on the UI thread.
     */
    Runnable mCountingWorker = new Runnable() {
        @Override
        public void run() {
            mTvGetVerification.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("CaptchaCounting", "counting: " + mCounting + "s");
                    // At zero the label returns to get-code or modify depending on mPhone, and the
                    // future cancels itself, which ends the schedule.
                    if (mCounting == 0) {
                        if (TextUtils.isEmpty(mPhone))
                            mTvGetVerification.setText(R.string.get_verification);
                        else
                            mTvGetVerification.setText(R.string.modify_phone);
                        mTvGetVerification.setEnabled(true);
                        mEtPhoneNumber.setEnabled(true);
                        if (mScheduledFuture != null)
                            mScheduledFuture.cancel(true);
                    } else {
                        mTvGetVerification.setText(String.format(
                                getString(R.string.counting_verification), mCounting));
                        --mCounting;
                    }
                }
            });
        }
    };
}
