/*
 * Pairs a paged novel list view with its presenter. Page numbers travel through the view calls so
 * the view can tell a first-page refresh from a later page, and hasMore tells it whether to offer
 * further loading.
 */
package com.dorralia.tdgame.module.novel.contract;

import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

import java.util.List;

public interface NovelListContract {


  interface View extends BaseView<Presenter> {

    void setLoadingIndicator(int page, boolean isLoading, boolean isRefresh);

    void showNovel(NovelData data);

    void showNovelList(int page, List<NovelData> novelDataList, boolean hasMore);

    void showFailedStatus(int page);

  }

  interface Presenter extends BasePresenter {

    void loadNovelList(String category, int page, boolean force, boolean isRefresh);

    void showNovel(NovelData data);

    void refresh(String category);
  }
}
