/*
 * Fetches the combined rank data in one request and delivers it to a weakly held view, turning the
 * view's loading indicator on before the call and off in either callback. Nothing is requested if
 * the view is already gone, and each callback checks the reference again before touching the view.
 */
package com.dorralia.tdgame.module.novel.contract;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.novel.NovelsDataSource;
import com.dorralia.tdgame.model.NovelRankData;

import java.lang.ref.WeakReference;

public class NovelRankPresenter implements NovelRankContract.Presenter {

  private NovelsDataSource mNovelsDataSource;
  private WeakReference<NovelRankContract.View> mViewWeakReference;

  public NovelRankPresenter(@NonNull NovelsDataSource dataSource,
          @NonNull NovelRankContract.View view) {
    mNovelsDataSource = dataSource;
    mViewWeakReference = new WeakReference<>(view);

    view.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void loadNovelRankData(boolean refresh) {

    NovelRankContract.View view = mViewWeakReference.get();
    if (view != null) {
      view.setLoadingIndicator(true);

      // The refresh flag goes straight to the data source, and unlike the list presenter there is
      // no guard against overlapping calls.
      mNovelsDataSource.getNovelRankData(refresh, new NovelsDataSource.NovelRankDataCallback() {
        @Override
        public void onNovelRankDataLoad(NovelRankData novelRankData) {
          NovelRankContract.View view = mViewWeakReference.get();
          if (view != null) {
            view.setLoadingIndicator(false);
            view.showNovelRank(novelRankData);
          }
        }

        @Override
        public void onDataNotAvailable() {
          NovelRankContract.View view = mViewWeakReference.get();
          if (view != null) {
            view.setLoadingIndicator(false);
            view.showFailedStatus();
          }
        }
      });
    }

  }
}
