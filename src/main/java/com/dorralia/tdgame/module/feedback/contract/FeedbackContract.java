/*
 * Defines the two sides of the feedback screen: the view shows progress and the outcome, and the
 * presenter submits content together with a contact.
 */
package com.dorralia.tdgame.module.feedback.contract;

import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

public interface FeedbackContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showFeedbackSuccessfully();

        void showFeedbackFailed();
    }

    interface Presenter extends BasePresenter {
        void feedback(String content, String contactWay);
    }
}
