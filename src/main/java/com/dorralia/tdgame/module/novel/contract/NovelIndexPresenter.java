/*
 * Loads a novel index list for a source id and pushes it to a view held only weakly, so a closed
 * screen can be collected while a request is pending. The constructor registers the presenter with
 * the view. init loads only once per presenter, while loadNovelIndex can be called directly to
 * reload. Each callback re-reads the weak reference and drops the result if the view is gone.
 */
package com.dorralia.tdgame.module.novel.contract;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.novel.NovelsDataSource;
import com.dorralia.tdgame.model.NovelIndexData;

import java.lang.ref.WeakReference;
import java.util.List;

public class NovelIndexPresenter implements NovelIndexContract.Presenter {

  NovelsDataSource mNovelsDataSource;
  WeakReference<NovelIndexContract.View> mViewWeakReference;

  /**
   * Set by the first init call so that later calls do nothing; it is never reset.
   */
  boolean isInited = false;

  public NovelIndexPresenter(@NonNull NovelsDataSource dataSource,
          @NonNull NovelIndexContract.View view) {
    mNovelsDataSource = dataSource;
    mViewWeakReference = new WeakReference<>(view);
    view.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void init(int sourceId) {
    if (!isInited) {
      isInited = true;
      loadNovelIndex(sourceId);
    }

  }

  @Override
  public void loadNovelIndex(int sourceId) {
    NovelIndexContract.View view = mViewWeakReference.get();
    // If the view is already gone, nothing is requested and no indicator is shown.
    if (view != null) {
      view.setLoadingIndicator(true);

      mNovelsDataSource.getNovelIndexList(true, sourceId,
              new NovelsDataSource.NovelIndexListCallback() {
                @Override
                public void onNovelIndexListLoad(List<NovelIndexData> novelIndexDataList) {

                  // The reference is re-read because the view may have been collected while the
                  // request ran.
                  NovelIndexContract.View view = mViewWeakReference.get();
                  if (view != null) {
                    view.setLoadingIndicator(false);
                    view.showNovelIndex(novelIndexDataList);
                  }
                }

                @Override
                public void onDataNotAvailable() {
                  NovelIndexContract.View view = mViewWeakReference.get();
                  if (view != null) {
                    view.setLoadingIndicator(false);
                    view.showFailedStatus();
                  }
                }
              });
    }
  }
}
