/*
 * Runs user-profile requests through RetrofitLoader and reports them to a UserInfoContract.View
 * held weakly. The nickname, phone and captcha methods send only while a view is alive. They
 * switch its loading state on and send the request; in the callback they fetch the view again,
 * switch loading off and report success or the error code. Successful nickname and phone changes,
 * and user syncs, replace the stored user through UserManager, while notification sync hands its
 * data to UserNotificationInfoManager. syncUserInfo and syncNotification run without any view.
 */
package com.dorralia.tdgame.module.user.contract;

import android.content.Context;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.manager.UserNotificationInfoManager;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.ChangedNickData;
import com.dorralia.tdgame.model.user.ChangedPhoneData;
import com.dorralia.tdgame.model.user.CodeVerifyData;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.model.user.UserData;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    /**
     * Used for the UserManager and ErrorHandler calls, which need no view.
     */
    private Context mContext;

    private WeakReference<UserInfoContract.View> mViewWeakReference;

    /**
     * Without a view, every view-driven method does nothing; only the two sync methods send
     * requests.
     */
    public UserInfoPresenter(Context context) {
        mContext = context;
        mViewWeakReference = null;
    }

    /**
     * Registers itself with the view so that the view can call back into it.
     */
    public UserInfoPresenter(Context context,UserInfoContract.View view) {
        mContext = context;
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Refreshes the stored user from the server. Unsuccessful results and failures go to
     * ErrorHandler, since no view is involved.
     */
    @Override
    public void syncUserInfo(String uid, String token) {
        UserData userData = new UserData();
        userData.setUserId(uid);
        userData.setToken(token);

        RetrofitLoader.syncUserInfo(userData, new RequestCallback<RequestResult<UserInfo>>() {
            @Override
            public void onResponse(RequestResult<UserInfo> result) {
                if (result.isSuccessful()) {
                    UserManager.getInstance(mContext).updateUser(new User(result.getData()));
                } else {
                    ErrorHandler.onError(mContext,result.getCode());
                }
            }

            @Override
            public void onFailure(int code) {
                ErrorHandler.onError(mContext,code);
            }
        });
    }

    @Override
    public void modifyNickName(String nick, String uid, String token) {
        // The request is not sent at all when no view was given or the view has been collected.
        if (mViewWeakReference != null) {
            final UserInfoContract.View view = mViewWeakReference.get();
            if (view != null) {
                view.setLoadingIndicator(true, UserInfoContract.Action.MODIFY_NICK);
                ChangedNickData changedNickData = new ChangedNickData();
                changedNickData.setNick(nick);
                changedNickData.setUserId(uid);
                changedNickData.setToken(token);

                RetrofitLoader.changedNickName(changedNickData, new RequestCallback<RequestResult<UserInfo>>() {
                    @Override
                    public void onResponse(RequestResult<UserInfo> result) {
                        // The view is looked up again because it may have been collected while the
                        // request ran; if it was, the result is dropped, including the UserManager
                        // update. The reference itself is non-null here, since the request was
                        // sent only after the outer check.
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.MODIFY_NICK);
                            if (result.isSuccessful()) {
                                // The stored user is replaced before the view is told that the
                                // change completed.
                                UserManager.getInstance(mContext).updateUser(new User(result.getData()));
                                view.showModifyNickCompleted();
                            } else {
                                view.showError(result.getCode(),UserInfoContract.Action.MODIFY_NICK);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.MODIFY_NICK);
                            view.showError(code,UserInfoContract.Action.MODIFY_NICK);
                        }
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as modifyNickName, tagged MODIFY_PHONE, and on success likewise
     * replaces the stored user with the returned data.
     */
    @Override
    public void modifyPhoneNumber(String phoneNumber, String uid, String token) {
        if (mViewWeakReference != null) {
            final UserInfoContract.View view = mViewWeakReference.get();
            if (view != null) {
                view.setLoadingIndicator(true, UserInfoContract.Action.MODIFY_PHONE);
                ChangedPhoneData changedPhoneData = new ChangedPhoneData();
                changedPhoneData.setPhoneNumber(phoneNumber);
                changedPhoneData.setUserId(uid);
                changedPhoneData.setToken(token);

                RetrofitLoader.changedPhoneNumber(changedPhoneData, new RequestCallback<RequestResult<UserInfo>>() {
                    @Override
                    public void onResponse(RequestResult<UserInfo> result) {
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.MODIFY_PHONE);
                            if (result.isSuccessful()) {
                                UserManager.getInstance(mContext).updateUser(new User(result.getData()));
                                view.showModifyPhoneCompleted();
                            } else {
                                view.showError(result.getCode(),UserInfoContract.Action.MODIFY_PHONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.MODIFY_PHONE);
                            view.showError(code,UserInfoContract.Action.MODIFY_PHONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the request and returns without waiting. Successful data goes to
     * UserNotificationInfoManager, while unsuccessful results and failures are ignored.
     */
    @Override
    public void syncNotification(String uid, String token) {
        UserData userData = new UserData();
        userData.setToken(token);
        userData.setUserId(uid);

        RetrofitLoader.syncNotificationInfo(userData, new RequestCallback<RequestResult<NotificationInfoData>>() {
            @Override
            public void onResponse(RequestResult<NotificationInfoData> result) {
                if (result.isSuccessful()) {
                    NotificationInfoData infoData = result.getData();
                    UserNotificationInfoManager.getInstance().update(infoData);
                }
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * Uses a plain Retrofit Callback rather than RequestCallback. Success therefore means an HTTP
     * 2xx status, and the error shown is that HTTP status rather than a code from the response
     * body.
     */
    @Override
    public void requestCaptcha(String phoneNumber) {
        if (mViewWeakReference != null) {
            final UserInfoContract.View view = mViewWeakReference.get();
            if (view != null) {
                view.setLoadingIndicator(true,UserInfoContract.Action.REQUEST_CAPTCHA);
                RetrofitLoader.requestVerificationCode(phoneNumber, new Callback<RequestResult<Object>>() {
                    @Override
                    public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.REQUEST_CAPTCHA);
                            if (response.isSuccessful()) {
                                view.showRequestCaptchaCompleted();
                            } else {
                                view.showError(response.code(),UserInfoContract.Action.REQUEST_CAPTCHA);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                        // -100 is the code reported when no response arrives.
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.REQUEST_CAPTCHA);
                            view.showError(-100, UserInfoContract.Action.REQUEST_CAPTCHA);
                        }
                    }
                });
            }

        }
    }

    /**
     * Follows the same flow as the other view-driven methods. Nothing is stored on success; the
     * view is only told that verification passed.
     */
    @Override
    public void verifyCaptcha(String phoneNumber, String code) {
        if (mViewWeakReference != null) {
            final UserInfoContract.View view = mViewWeakReference.get();
            if (view != null) {
                view.setLoadingIndicator(true,UserInfoContract.Action.VERIFY_CAPTCHA);
                CodeVerifyData codeVerifyData = new CodeVerifyData();
                codeVerifyData.setPhoneNumber(phoneNumber);
                codeVerifyData.setVerification(code);
                RetrofitLoader.verifyCode(codeVerifyData, new RequestCallback<RequestResult<Object>>() {
                    @Override
                    public void onResponse(RequestResult<Object> result) {
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.VERIFY_CAPTCHA);
                            if (result.isSuccessful()) {
                                view.showVerifyCaptchaCompleted();
                            } else {
                                view.showError(result.getCode(),UserInfoContract.Action.VERIFY_CAPTCHA);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        UserInfoContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(false,UserInfoContract.Action.VERIFY_CAPTCHA);
                            view.showError(code,UserInfoContract.Action.VERIFY_CAPTCHA);
                        }
                    }
                });
            }
        }
    }

}
