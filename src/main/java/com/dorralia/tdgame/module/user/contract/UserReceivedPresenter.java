/*
 * Loads the received-item list in pages of PAGE_SIZE. Both refresh and loadReceivedItem show the
 * loading state, build a UserData from the user id and token, and call RetrofitLoader. Their
 * callbacks look up the weakly held view again, clear the indicator, and pass on either the list
 * or an error code. The two differ only in the page they report, the offset they request, and the
 * isRefreshing flag, which is true for refresh and false for page loads.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.ReceivedItemList;
import com.dorralia.tdgame.model.user.UserData;

import java.lang.ref.WeakReference;

/**
 * 我的收到Presenter
 */
public class UserReceivedPresenter implements UserReceivedContract.Presenter {

    /**
     * Used both as the page index reported to the view and as the offset sent by refresh. These
     * agree only because 0 * PAGE_SIZE is 0.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * Items per request; also the factor that turns a page index into an offset.
     */
    private static final int PAGE_SIZE = 20;

    private WeakReference<UserReceivedContract.View> mViewWeakReference;

    public UserReceivedPresenter(UserReceivedContract.View view) {
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void refresh(String userId, String token) {
        UserReceivedContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(FIRST_PAGE, true, true);
            UserData userData = new UserData();
            userData.setUserId(userId);
            userData.setToken(token);
            // The third argument is the starting offset; refresh always asks from 0.
            RetrofitLoader.getReceivedComment(userData, PAGE_SIZE, FIRST_PAGE, new RequestCallback<RequestResult<ReceivedItemList>>() {
                @Override
                public void onResponse(RequestResult<ReceivedItemList> data) {
                    UserReceivedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, true);
                        // Success here is decided by isSuccessful() on the result, not by
                        // comparing the code with 0 as the login and register presenters do.
                        if (data.isSuccessful()) {
                            view.showReceivedList(FIRST_PAGE, data.getData(), true);
                        } else {
                            view.showError(FIRST_PAGE, data.getCode(), true);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserReceivedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, true);
                        view.showError(FIRST_PAGE, errorCode, true);
                    }
                }
            });
        }
    }

    @Override
    public void loadReceivedItem(int page, String userId, String token) {
        UserReceivedContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(page, true, false);
            UserData userData = new UserData();
            userData.setUserId(userId);
            userData.setToken(token);
            // The offset is page * PAGE_SIZE, so page 2 asks for items starting at 40.
            RetrofitLoader.getReceivedComment(userData, PAGE_SIZE, page * PAGE_SIZE, new RequestCallback<RequestResult<ReceivedItemList>>() {
                @Override
                public void onResponse(RequestResult<ReceivedItemList> data) {
                    UserReceivedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        // The captured page is passed back so the view can tell which page
                        // finished.
                        view.setLoadingIndicator(page, false, false);
                        if (data.isSuccessful()) {
                            view.showReceivedList(page, data.getData(), false);
                        } else {
                            view.showError(page, data.getCode(), false);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserReceivedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(page, false, false);
                        view.showError(page, errorCode, false);
                    }
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
