/*
 * Declares the login presenter, which signs in by phone and password or by a third-party account.
 * It also declares the view the presenter updates with the loading state, the logged-in UserInfo
 * or an error code.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

public interface UserLoginContract {

    interface Presenter extends BasePresenter {
        void loginWithPhone(String phone,String password);

        void loginWithThirdPart(String openId,String snsType,String nick,String headImgPath);

    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showLoginComplete(UserInfo userInfo);

        void showError(int code);

    }
}
