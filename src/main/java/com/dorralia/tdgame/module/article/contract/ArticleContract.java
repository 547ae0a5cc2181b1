/*
 * Defines the two sides of the article list screen: the view receives loading, list and error
 * updates tagged by page, and the presenter starts a refresh or a page load.
 */
package com.dorralia.tdgame.module.article.contract;

import com.dorralia.tdgame.model.ArticleItem;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

import java.util.List;

public interface ArticleContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(int page, boolean active, boolean refresh);

        void showArticleList(int page, List<ArticleItem> datas, boolean hasMore);

        void showError(int page, int errorCode, boolean isRefresh);
    }

    interface Presenter extends BasePresenter {

        void refresh();

        void load(int page);

    }
}
