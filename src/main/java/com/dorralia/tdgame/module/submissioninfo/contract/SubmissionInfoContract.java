/*
 * Pairs the submission screen's view callbacks with a presenter that sends a contact way; the view
 * reports loading, success and failure.
 */
package com.dorralia.tdgame.module.submissioninfo.contract;

import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

public interface SubmissionInfoContract {

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);
        void showContributeSuccessfully();
        void showContributeFailed();
    }

    interface Presenter extends BasePresenter {
        void contribute(String contactWay);
    }
}
