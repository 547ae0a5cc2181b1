/*
 * Screen for editing the signed-in user's nickname: the field is prefilled from UserManager, the
 * OK button is enabled only while the field has text, and OK sends the text with the user's uid
 * and token to the presenter. The presenter reports back through the UserInfoContract.View
 * callbacks, which show or hide a blocking spinner, close the screen when the nickname change
 * completes, or pass an error code to ErrorHandler.
 */
package com.dorralia.tdgame.module.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.module.user.contract.UserInfoContract;
import com.dorralia.tdgame.module.user.contract.UserInfoPresenter;

public class ChangeNickActivity extends AppCompatActivity implements UserInfoContract.View {

    @BindView(R.id.etNickName)
    EditText mEtNickName;

    @BindView(R.id.btnOk)
    View mViewOk;

    KProgressHUD mKProgressHUD;

    UserInfoContract.Presenter mPresenter;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // Binding comes before initView because initView uses the bound views. Binding also
        // attaches the text watcher first, so the setText in initView fires afterTextChanged and
        // enables OK for a non-empty name.
        ButterKnife.bind(this);
        initView();

        // mPresenter is assigned only through setPresenter, and onOkClick dereferences it.
        new UserInfoPresenter(this, this);
    }

    private void initView() {
        if (UserManager.getInstance(this).isLogin()) {
            User user = UserManager.getInstance(this).getUser();
            if (!TextUtils.isEmpty(user.getName())) {
                mEtNickName.setText(user.getName());
                mEtNickName.setSelection(user.getName().length());
            } else {
                // The prompt is shown as a hint only; the field stays empty, so OK starts disabled.
                mEtNickName.setHint(R.string.to_set_nick_name);
                mViewOk.setEnabled(false);
            }
        } else {
            mEtNickName.setHint(R.string.to_set_nick_name);
            mViewOk.setEnabled(false);
        }
    }

    /**
     * Any existing HUD is dismissed and dropped first, so repeated show calls replace the spinner
     * instead of stacking, and show=false leaves none. The new HUD cannot be cancelled by the user
     * and dims the screen by half.
     */
    private void showHUD(boolean show) {
        if (mKProgressHUD != null) {
            if (mKProgressHUD.isShowing()) {
                mKProgressHUD.dismiss();
            }
        }
        mKProgressHUD = null;
        if (show) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setDimAmount(0.5f);
            mKProgressHUD.show();
        }
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btnOk)
    void onOkClick() {
        // Does nothing when no user is logged in. The text is sent untrimmed, and emptiness is
        // guarded only by the button state set in afterTextChanged.
        if (UserManager.getInstance(this).isLogin()) {
            User user = UserManager.getInstance(this).getUser();
            mPresenter.modifyNickName(mEtNickName.getText().toString(), user.getUid(), user.getToken());
        }
    }

    @OnTextChanged(value = R.id.etNickName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for null or length zero, so a name made only of spaces still
        // enables OK.
        mViewOk.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void setLoadingIndicator(boolean show, UserInfoContract.Action action) {
        showHUD(show);
    }

    @Override
    public void showVerifyCaptchaCompleted() {

    }

    @Override
    public void showRequestCaptchaCompleted() {

    }

    @Override
    public void showModifyNickCompleted() {
        finish();
    }

    @Override
    public void showModifyPhoneCompleted() {

    }

    @Override
    public void showError(int result, UserInfoContract.Action action) {
        ErrorHandler.onError(this, result);
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
