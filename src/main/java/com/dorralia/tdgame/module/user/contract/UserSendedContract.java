/*
 * Pairs a view and presenter for a paged list of sent items. Unlike the received list, the list
 * method gets a hasMore flag instead of isRefreshing.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.model.user.SendItemList;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

/**
 * UserSended契约
 */
public interface UserSendedContract {

    /**
     * Only setLoadingIndicator and showError say whether a result came from a refresh.
     */
    interface View extends BaseView<Presenter> {

        //加载状态
        void setLoadingIndicator(int page, boolean isLoading, boolean isRefreshing);

        //返回列表
        void showSendedList(int page, SendItemList list, boolean hasMore);

        //显示错误
        void showError(int page, int code, boolean isRefreshing);

    }

    interface Presenter extends BasePresenter {

        //请求发送摘要
        void loadUserSendedItem(int page, String userId, String token);

        //刷新重置列表
        void refresh(String userId, String token);

    }

}
