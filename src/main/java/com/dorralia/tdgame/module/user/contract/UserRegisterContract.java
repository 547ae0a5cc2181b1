/*
 * Pairs a view and presenter for phone sign-up and password reset. Each of the four presenter
 * calls has a success method and a failure method on the view, and every failure method takes an
 * int code.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

/**
 * 用户注册的P和V
 */
public interface UserRegisterContract {

    /**
     * The failure methods receive whatever code the presenter gets, whether a server code, an HTTP
     * status or a local value.
     */
    interface View extends BaseView<Presenter> {

        //显示加载状态
        void setLoadingIndicator(boolean isLoading);

        //发送验证码成功
        void showRequestCodeSucceed();

        //发送验证码失败
        void showRequestCodeFailure(int code);

        //验证码验证成功
        void showVerifyCodeSucceed();

        //验证码验证失败
        void showVerifyCodeFailure(int code);

        //成功注册
        void showRegisterSucceed(UserInfo userInfo);

        //注册失败
        void showRegisterFailure(int errorCode);

        //重设密码成功
        void showResetPasswordSucceed();

        //重设密码失败
        void showResetPasswordFailure(int errorCode);

    }

    interface Presenter extends BasePresenter {

        //请求发送验证码
        void requestVerificationCode(String phoneNumber);

        //验证验证码
        void verifyCode(String phoneNumber, String verificationCode);

        //注册
        void registerWithPhone(String phoneNumber, String password, String nick);

        //重设密码
        void resetPassword(String phoneNumber, String newPassword);

    }

}
