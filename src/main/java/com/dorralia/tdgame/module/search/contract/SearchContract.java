package com.dorralia.tdgame.module.search.contract;

import com.dorralia.tdgame.db.data.SearchHistory;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

import java.util.List;

/**
 * 搜索页 view 与 presenter 的约定. The page values passed to the view echo the page given to
 * searchByKeyword.
 */
public interface SearchContract {
    /**
     * Each result or failure callback carries the page it belongs to, so the view can tell a first
     * page from a later one.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示搜索历史
         *
         * @param histories 历史
         */
        void showSearchHistory(List<SearchHistory> histories);

        /**
         * 显示loading状态
         *
         * @param page
         * @param active True if shows, false if hides.
         */
        void setLoadingIndicator(int page, boolean active);

        /**
         * 显示页面失败加载状态
         */
        void showFailedStatus(int page);

        /**
         * 显示搜索结果
         * @param page
         * @param novels novels data
         */
        void showSearchResult(int page,List<NovelData> novels,boolean nextPage);
    }

    /**
     * In SearchPresenter, the active flag of searchByKeyword decides whether the loading indicator
     * is shown and hidden around the request.
     */
    interface Presenter extends BasePresenter {
        /**
         * 添加搜索历史
         *
         * @param keyword 用户输入的关键词
         */
        void addOrUpdateSearchHistory(String keyword);

        /**
         * 清除搜索历史
         */
        void clearSearchHistory();

        /**
         * 加载搜索历史
         */
        void loadSearchHistory();

        /**
         * 进行搜索
         * @param keyword
         * @param page
         */
        void searchByKeyword(String keyword,int page,boolean active);
    }
}
