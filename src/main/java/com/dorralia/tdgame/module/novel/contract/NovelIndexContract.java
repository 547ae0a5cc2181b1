/*
 * Defines the view and presenter pair for a novel index screen: the presenter loads by source id,
 * and the view toggles a spinner and then shows either the list or a failure state.
 */
package com.dorralia.tdgame.module.novel.contract;

import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

import java.util.List;

public interface NovelIndexContract {

  interface View extends BaseView<BasePresenter> {

    void setLoadingIndicator(boolean isLoading);

    void showNovelIndex(List<NovelIndexData> novelIndexDataList);

    void showFailedStatus();
  }

  interface Presenter extends BasePresenter {

    void loadNovelIndex(int sourceId);

    void init(int sourceId);
  }
}
