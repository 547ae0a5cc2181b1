/*
 * Implements the feedback screen, where two text fields collect a message and a contact and the
 * submit button is enabled only while both are non-empty. onCreate binds the views and attaches
 * text watchers that copy each field into mContent and mContactWay. It then creates a
 * FeedbackPresenter, whose constructor hands itself back through setPresenter. Submitting passes
 * the cached strings to the presenter, which reports back through showFeedbackSuccessfully,
 * closing the screen, or showFeedbackFailed, which leaves it open.
 */
package com.dorralia.tdgame.module.feedback.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.module.feedback.contract.FeedbackContract;
import com.dorralia.tdgame.module.feedback.contract.FeedbackPresenter;

public class FeedbackActivity extends AppCompatActivity implements FeedbackContract.View {
    @BindView(R.id.etFeedback)
    EditText mEtFeedback;
    @BindView(R.id.etContactWay)
    EditText mEtContactWay;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;

    /**
     * These start empty so refreshSubmitState treats an untouched field as missing, and only the
     * text watchers update them.
     */
    private String mContent = "";
    private String mContactWay = "";

    FeedbackContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must happen before initEditView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initEditView();

        // The instance is not kept here, because the presenter's constructor sets mPresenter
        // through setPresenter during this call.
        new FeedbackPresenter(this);
    }

    private void initEditView() {
        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mContent = s.toString();
                refreshSubmitState();
            }
        });
        mEtContactWay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mContactWay = s.toString();
                refreshSubmitState();
            }
        });
    }

    private void refreshSubmitState() {
        // For example, content "hi" with an empty contact leaves the button disabled, while
        // whitespace-only text still counts as non-empty.
        mTvSubmit.setEnabled(!TextUtils.isEmpty(mContent) && !TextUtils.isEmpty(mContactWay));
    }

    @OnClick(R.id.tvSubmit)
    void submit() {
        // Sends the strings cached by the watchers rather than reading the fields again.
        mPresenter.feedback(mContent, mContactWay);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showFeedbackSuccessfully() {
        Toast.makeText(this, R.string.submit_successfully, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showFeedbackFailed() {
        // Unlike success, the screen is not finished, so the user can edit and resubmit.
        Toast.makeText(this, R.string.submit_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
