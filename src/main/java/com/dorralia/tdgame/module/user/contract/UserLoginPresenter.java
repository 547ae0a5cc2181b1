/*
 * Runs the login screen's requests. Each login method first looks up the view; if it is still
 * there, it turns on the loading indicator, builds a request body and hands it to RetrofitLoader.
 * Both callbacks of each request lead to one of two shared handlers, receiveResponse or
 * onNetworkFailure. These look up the view again, turn the indicator off, and show either the
 * returned user info or an error code. If the view is gone, no request is sent and no result is
 * shown.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.PhoneLoginData;
import com.dorralia.tdgame.model.user.ThirdPartLoginData;

import java.lang.ref.WeakReference;

/**
 * 用户登录P
 */
public class UserLoginPresenter implements UserLoginContract.Presenter {

    /**
     * Held weakly so the presenter does not keep the view alive; every use calls get() and skips
     * the work when it returns null.
     */
    private WeakReference<UserLoginContract.View> mViewWeakReference;

    /**
     * Binds the pair both ways by calling setPresenter, so the view can reach this presenter as
     * soon as it is built.
     */
    public UserLoginPresenter(UserLoginContract.View view) {
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void loginWithPhone(String phoneNumber, String password) {
        UserLoginContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            PhoneLoginData phoneLoginData = new PhoneLoginData();
            phoneLoginData.setPhoneNumber(phoneNumber);
            phoneLoginData.setPassword(password);
            // The callback does not capture the local view; the handlers fetch it again when the
            // result arrives.
            RetrofitLoader.loginWithPhone(phoneLoginData, new RequestCallback<RequestResult<UserInfo>>() {
                @Override
                public void onResponse(RequestResult<UserInfo> data) {
                    receiveResponse(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    onNetworkFailure(errorCode);
                }
            });
        }
    }


    /**
     * Same flow as loginWithPhone, with the four third-party values copied into the request body
     * unchanged.
     */
    @Override
    public void loginWithThirdPart(String userId, String name, String avatar, String platform) {
        UserLoginContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            ThirdPartLoginData thirdPartLoginData = new ThirdPartLoginData();
            thirdPartLoginData.setUserId(userId);
            thirdPartLoginData.setName(name);
            thirdPartLoginData.setPlatform(platform);
            thirdPartLoginData.setAvatar(avatar);
            RetrofitLoader.loginWithThirdPart(thirdPartLoginData, new RequestCallback<RequestResult<UserInfo>>() {
                @Override
                public void onResponse(RequestResult<UserInfo> data) {
                    receiveResponse(data);
                }

                @Override
                public void onFailure(int errorCode) {
                    onNetworkFailure(errorCode);
                }
            });
        }
    }

    @Override
    public void start() {

    }

    /**
     * A code of 0 means the login worked, and the payload goes to showLoginComplete. Any other
     * code, for example 1, goes unchanged to showError. The indicator is switched off before
     * either branch.
     */
    private void receiveResponse(RequestResult<UserInfo> data) {
        UserLoginContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(false);
            if (data.getCode() == 0) {
                //登录完成
                view.showLoginComplete(data.getData());
            } else {
                //展示错误
                view.showError(data.getCode());
            }
        }
    }

    /**
     * The callback's errorCode goes to the same showError as server codes, so the view gets both
     * kinds through one method.
     */
    private void onNetworkFailure(int errorCode) {
        UserLoginContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(false);
            view.showError(errorCode);
        }
    }
}
