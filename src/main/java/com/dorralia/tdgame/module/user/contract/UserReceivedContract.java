/*
 * Pairs a view and presenter for a paged list of received items. Every view method takes the page
 * number and a refreshing flag, so the view can tell which request a loading state, list or error
 * belongs to.
 */
package com.dorralia.tdgame.module.user.contract;

import com.dorralia.tdgame.model.user.ReceivedItemList;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

/**
 * UserReceived契约
 */
public interface UserReceivedContract {

    /**
     * The isRefreshing argument separates a pull-to-refresh of page 0 from a normal page load.
     */
    interface View extends BaseView<Presenter> {

        //加载状态
        void setLoadingIndicator(int page, boolean isLoading, boolean isRefreshing);

        //返回列表
        void showReceivedList(int page, ReceivedItemList list, boolean isRefreshing);

        //显示错误
        void showError(int page, int code, boolean isRefreshing);

    }

    interface Presenter extends BasePresenter {

        //请求用户已收列表指定页数的摘要
        void loadReceivedItem(int page, String userId, String token);

        //请求刷新整个列表
        void refresh(String userId, String token);

    }

}
