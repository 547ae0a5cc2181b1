/*
 * Pairs a leader-board view with its presenter: one call loads the rank data, optionally
 * refreshed, and the view shows a spinner, the data or a failure state.
 */
package com.dorralia.tdgame.module.novel.contract;

import com.dorralia.tdgame.model.NovelRankData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

public interface NovelRankContract {

  interface View extends BaseView<Presenter> {

    void setLoadingIndicator(boolean isLoading);

    void showNovelRank(NovelRankData novelRankData);

    void showFailedStatus();
  }

  interface Presenter extends BasePresenter {

    void loadNovelRankData(boolean refresh);
  }
}
