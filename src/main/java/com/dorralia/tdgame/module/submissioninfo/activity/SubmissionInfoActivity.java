/*
 * Screen that collects a contact way and submits it through a presenter. onCreate inflates the
 * layout and binds views, then constructs a SubmissionInfoPresenter, whose constructor calls
 * setPresenter back, so mPresenter is set before any click reaches submit. The presenter reports
 * the outcome through showContributeSuccessfully, which closes the screen, or
 * showContributeFailed, which leaves it open for a retry.
 */
package com.dorralia.tdgame.module.submissioninfo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.module.submissioninfo.contract.SubmissionInfoContract;
import com.dorralia.tdgame.module.submissioninfo.contract.SubmissionInfoPresenter;

public class SubmissionInfoActivity extends AppCompatActivity implements SubmissionInfoContract.View {

    /**
     * Assigned only through setPresenter, and stays null until the presenter is constructed in
     * onCreate.
     */
    SubmissionInfoContract.Presenter mPresenter;

    @BindView(R.id.etSubmissionInfo)
    EditText mEtSubmissionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submission_info);
        ButterKnife.bind(this);
        new SubmissionInfoPresenter(this);
    }

    @OnClick(R.id.submit)
    void submit() {
        // Trimming makes input of only spaces count as empty, so it is rejected before any
        // request.
        String contactWay = mEtSubmissionInfo.getText().toString().trim();
        if (TextUtils.isEmpty(contactWay)) {
            Toast.makeText(this, R.string.submission_info_provide_contact_way,
                    Toast.LENGTH_LONG).show();
            return;
        }

        mPresenter.contribute(contactWay);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Left empty, so no progress indicator shows while a submission is in flight.
     */
    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showContributeSuccessfully() {
        Toast.makeText(this, R.string.submit_successfully, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showContributeFailed() {
        Toast.makeText(this, R.string.submit_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(SubmissionInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
