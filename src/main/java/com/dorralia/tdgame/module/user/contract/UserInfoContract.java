/*
 * Pairs a presenter for user-profile requests with the view it drives. Each Action tags which
 * request a loading or error callback belongs to, so one view can follow several requests at once.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

public interface UserInfoContract {

    enum Action {
        MODIFY_NICK,
        MODIFY_PHONE,
        REQUEST_CAPTCHA,
        VERIFY_CAPTCHA,
        SYNC_NOTIFICATION
    }

    interface Presenter extends BasePresenter {
        void syncUserInfo(String uid,String token);

        void modifyNickName(String nick,String uid,String token);

        void modifyPhoneNumber(String phoneNumber,String uid,String token);

        void requestCaptcha(String phoneNumber);

        void verifyCaptcha(String phoneNumber,String code);

        void syncNotification(String uid,String token);
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active,Action action);

        void showModifyNickCompleted();

        void showModifyPhoneCompleted();

        void showRequestCaptchaCompleted();

        void showVerifyCaptchaCompleted();

        /**
         * Depending on the request, code is a server result code, an HTTP status or a failure
         * code.
         */
        void showError(int code,Action action);
    }
}
