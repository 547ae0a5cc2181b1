/*
 * Declares the contract for the home game list. The presenter pages through games and reports each
 * outcome. The view shows the list, per-page loading and failure states, and a game's detail. The
 * page argument lets the view handle each page's result separately.
 */
package com.dorralia.tdgame.module.game.contract;

import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

public interface HomgGameContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(int page, boolean isShow, boolean isRefresh);

        /**
         * 加载失败时调用
         */
        void showFailedStatus(int page);

        /**
         * isCanLoadMore tells the view whether to offer another page after this one.
         */
        void showGameList(int page, HomeGameData data, boolean isCanLoadMore);

        void showGameDetail(GameModel game);
    }

    interface Presenter extends BasePresenter {

        /**
         * 初始化列表
         */
        void init();

        /**
         * 刷新
         */
        void refresh();

        /**
         * 获取第page页的游戏列表
         */
        void loadGameList(int page, boolean forceUpdate, boolean isRefresh);

        /**
         * 获取数据成功后调用
         */
        void onLoadCompleted(int page, HomeGameData gameList);

        /**
         * 获取数据失败时调用
         */
        void onLoadFailed(int page);

    }

}
