/*
 * Loads the sent-item list in pages of PAGE_SIZE. Both refresh and loadUserSendedItem show the
 * loading state, send the user id and token through RetrofitLoader, and pass the result or error
 * code to the weakly held view. With each list the view also receives a hasMore flag, worked out
 * from how many items came back.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.RequestResult;
import com.dorralia.tdgame.model.user.SendItemList;
import com.dorralia.tdgame.model.user.UserData;

import java.lang.ref.WeakReference;

/**
 * Matches UserReceivedPresenter in paging and offsets; it differs only in the hasMore value passed
 * with each list.
 */
public class UserSendedPresenter implements UserSendedContract.Presenter {

    /**
     * Page index reported to the view and offset sent by refresh; the two agree because 0 *
     * PAGE_SIZE is 0.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * Page length, offset factor, and the threshold for hasMore.
     */
    private static final int PAGE_SIZE = 20;

    private WeakReference<UserSendedContract.View> mViewWeakReference;

    public UserSendedPresenter(UserSendedContract.View view) {
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void loadUserSendedItem(int page, String userId, String token) {
        UserSendedContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(page, true, false);
            UserData userData = new UserData();
            userData.setUserId(userId);
            userData.setToken(token);
            // The offset is page * PAGE_SIZE, so page 3 starts at item 60.
            RetrofitLoader.getSendedComment(userData, PAGE_SIZE, page * PAGE_SIZE, new RequestCallback<RequestResult<SendItemList>>() {
                @Override
                public void onResponse(RequestResult<SendItemList> data) {
                    UserSendedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(page, false, false);
                        if (data.isSuccessful()) {
                            // hasMore is true only when the list is non-null and holds at least
                            // PAGE_SIZE items. With 20 items it is true, with 13 it is false, and
                            // with null it is false.
                            view.showSendedList(page, data.getData(), data.getData() != null && data.getData().size() >= PAGE_SIZE);
                        } else {
                            view.showError(page, data.getCode(), false);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserSendedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(page, false, false);
                        view.showError(page, errorCode, false);
                    }
                }
            });
        }
    }

    @Override
    public void refresh(String userId, String token) {
        UserSendedContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(FIRST_PAGE, true, true);
            UserData userData = new UserData();
            userData.setUserId(userId);
            userData.setToken(token);
            // Always asks from offset 0, whatever pages were loaded before.
            RetrofitLoader.getSendedComment(userData, PAGE_SIZE, FIRST_PAGE, new RequestCallback<RequestResult<SendItemList>>() {
                @Override
                public void onResponse(RequestResult<SendItemList> data) {
                    UserSendedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, true);
                        if (data.isSuccessful()) {
                            // Uses the same hasMore rule as page loads, so a refresh returning
                            // fewer than 20 items tells the view there is nothing more to load.
                            view.showSendedList(FIRST_PAGE, data.getData(), data.getData() != null && data.getData().size() >= PAGE_SIZE);
                        } else {
                            view.showError(FIRST_PAGE, data.getCode(), true);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    UserSendedContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(FIRST_PAGE, false, true);
                        view.showError(FIRST_PAGE, errorCode, true);
                    }
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
