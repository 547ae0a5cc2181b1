/*
 * Handles sign-up by phone: sending a verification code, checking it, registering, and resetting a
 * password. Each call shows the loading state, sends one request through RetrofitLoader, and
 * routes the result to a matching success or failure method on the weakly held view.
 * requestVerificationCode uses a plain Retrofit Callback, so it checks the HTTP status itself. The
 * other three use RequestCallback, which hands over the parsed result directly.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.CodeVerifyData;
import com.dorralia.tdgame.model.user.RegisterData;
import com.dorralia.tdgame.model.user.ResetPasswordData;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户注册P
 */
public class UserRegisterPresenter implements UserRegisterContract.Presenter {

    /**
     * Weak so a closed screen can be collected; callbacks fetch it again and do nothing if it is
     * gone.
     */
    private WeakReference<UserRegisterContract.View> mViewWeakReference;

    public UserRegisterPresenter(UserRegisterContract.View view) {
        mViewWeakReference = new WeakReference<>(view);
        //创建VP的一一绑定
        view.setPresenter(this);
    }

    /**
     * Three outcomes are possible. An HTTP success whose body code is 0 shows success. An HTTP
     * success with another code, or an HTTP error status such as 500, shows failure with that
     * number. A request with no response at all shows failure with -1.
     */
    @Override
    public void requestVerificationCode(String phoneNumber) {
        UserRegisterContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            RetrofitLoader.requestVerificationCode(phoneNumber, new Callback<RequestResult<Object>>() {
                @Override
                public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        // isSuccessful() is true only for HTTP status codes 200 to 299; only then
                        // is the body read.
                        if (response.isSuccessful()) {
                            RequestResult<Object> result = response.body();
                            if (result.getCode() == 0) {
                                view.showRequestCodeSucceed();
                            } else {
                                view.showRequestCodeFailure(result.getCode());
                            }
                        } else {
                            //错误状态码
                            view.showRequestCodeFailure(response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                    // The Throwable is not passed on; the view only gets -1.
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        //网络请求失败
                        view.showRequestCodeFailure(-1);
                    }
                }
            });
        }
    }

    /**
     * Sends the phone number and code together; a result code of 0 means the code matched.
     */
    @Override
    public void verifyCode(String phoneNumber, String verificationCode) {
        UserRegisterContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            CodeVerifyData codeVerifyData = new CodeVerifyData();
            codeVerifyData.setPhoneNumber(phoneNumber);
            codeVerifyData.setVerification(verificationCode);
            RetrofitLoader.verifyCode(codeVerifyData, new RequestCallback<RequestResult<Object>>() {
                @Override
                public void onResponse(RequestResult<Object> data) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        if (data.getCode() == 0) {
                            view.showVerifyCodeSucceed();
                        } else {
                            view.showVerifyCodeFailure(data.getCode());
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        view.showVerifyCodeFailure(errorCode);
                    }
                }
            });
        }
    }

    /**
     * On success, the UserInfo from the result is passed to the view.
     */
    @Override
    public void registerWithPhone(String phoneNumber, String password, String nick) {
        UserRegisterContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            RegisterData registerData = new RegisterData();
            registerData.setPhoneNumber(phoneNumber);
            registerData.setPassword(password);
            registerData.setNick(nick);
            RetrofitLoader.registerWithPhone(registerData, new RequestCallback<RequestResult<UserInfo>>() {
                @Override
                public void onResponse(RequestResult<UserInfo> data) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        if (data.getCode() == 0) {
                            view.showRegisterSucceed(data.getData());
                        } else {
                            view.showRegisterFailure(data.getCode());
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        view.showRegisterFailure(errorCode);
                    }
                }
            });
        }
    }

    /**
     * A non-zero result code goes through this callback's own onFailure. That looks up the view
     * again and switches the indicator off a second time before showResetPasswordFailure runs with
     * the code.
     */
    @Override
    public void resetPassword(String phoneNumber, String newPassword) {
        UserRegisterContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            ResetPasswordData resetPasswordData = new ResetPasswordData();
            resetPasswordData.setPhoneNumber(phoneNumber);
            resetPasswordData.setNewPassword(newPassword);
            RetrofitLoader.resetPassword(resetPasswordData, new RequestCallback<RequestResult<Object>>() {
                @Override
                public void onResponse(RequestResult<Object> data) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        if (data.getCode() == 0) {
                            view.showResetPasswordSucceed();
                        } else {
                            // Calls the anonymous callback's onFailure, not a presenter method, so
                            // server and network errors end in the same place.
                            onFailure(data.getCode());
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserRegisterContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        view.showResetPasswordFailure(errorCode);
                    }
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
