/*
 * Loads pages of novels for a category and hands them to a weakly held view, reporting loading
 * state per page. A single isLoading flag blocks overlapping requests for later pages, but
 * first-page and refresh requests always go through. Whether more pages exist is judged from page
 * size: a page of at least ten items counts as having more.
 */
package com.dorralia.tdgame.module.novel.contract;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.novel.NovelsDataSource;
import com.dorralia.tdgame.model.NovelData;

import java.lang.ref.WeakReference;
import java.util.List;

public class NovelListPresenter implements NovelListContract.Presenter {

  public static final int FIRST_PAGE = 1;
  private static final int PAGE_SIZE = 10;
  private NovelsDataSource mNovelsDataSource;
  private WeakReference<NovelListContract.View> mViewWeakReference;

  private boolean isLoading = false;

  public NovelListPresenter(@NonNull NovelsDataSource dataSource,
          @NonNull NovelListContract.View view) {
    mNovelsDataSource = dataSource;
    mViewWeakReference = new WeakReference<>(view);

    view.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void refresh(String category) {
    loadNovelList(category, FIRST_PAGE, true, true);
  }

  @Override
  public void loadNovelList(String category, final int page, boolean force,
          final boolean isRefresh
  ) {

    // For example, while page 2 loads, a request for page 3 returns here, but a refresh (page 1,
    // isRefresh true) is sent anyway.
    if (isLoading && page != FIRST_PAGE && !isRefresh) {
      return;
    }

    NovelListContract.View view = mViewWeakReference.get();
    if (view != null) {
      view.setLoadingIndicator(page, true, isRefresh);
      mNovelsDataSource
              .getNovelList(force, category, page, new NovelsDataSource.NovelListCallback() {
                @Override
                public void onNovelListLoad(int page, List<NovelData> novelDataList) {

                  isLoading = false;

                  NovelListContract.View view = mViewWeakReference.get();
                  if (view != null) {
                    view.setLoadingIndicator(page, false, isRefresh);

                    boolean hasMore = false;
                    // A null or short list, such as 7 items against PAGE_SIZE 10, ends paging;
                    // exactly 10 items keeps it open.
                    if (novelDataList != null && novelDataList.size() >= PAGE_SIZE) {
                      hasMore = true;
                    }
                    view.showNovelList(page, novelDataList, hasMore);
                  }

                }

                @Override
                public void onDataNotAvailable(int page) {

                  isLoading = false;

                  NovelListContract.View view = mViewWeakReference.get();
                  if (view != null) {
                    view.setLoadingIndicator(page, false, isRefresh);
                    view.showFailedStatus(page);
                  }
                }
              });

      // The flag is set only when a view exists to receive the result; both callbacks clear it.
      isLoading = true;
    }
  }

  @Override
  public void showNovel(NovelData data) {

    NovelListContract.View view = mViewWeakReference.get();
    if (view != null) {
      view.showNovel(data);
    }
  }
}
