/*
 * Loads the home game list page by page from GamesRepository and tracks paging state so that
 * repeated scroll requests do not pile up. init loads the first page once, and refresh loads it
 * again with force and isRefresh set. Later pages load only when no load is running and the
 * previous page was full. Repository callbacks go to onLoadCompleted or onLoadFailed, which reset
 * the busy flag and update the view.
 */
package com.dorralia.tdgame.module.game.contract;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.game.GamesDataSource;
import com.dorralia.tdgame.data.game.GamesRepository;
import com.dorralia.tdgame.model.HomeGameData;

import java.lang.ref.WeakReference;

public class HomeGamePresenter implements HomgGameContract.Presenter {

    /**
     * Pages start at 1 here, and page 1 always passes the paging guard.
     */
    public static final int FIRST_PAGE = 1;

    GamesRepository mGamesRepository;
    WeakReference<HomgGameContract.View> mViewWeakReference;

    /**
     * Makes init fetch the first page at most once per presenter.
     */
    private boolean isInited = false;
    private boolean isLoading = false;
    /**
     * Starts true so the first later page may load. It becomes false when a page returns fewer
     * than 20 items.
     */
    private boolean isCanLoadMore = true;

    public HomeGamePresenter(@NonNull GamesRepository gamesRepository,
                             @NonNull HomgGameContract.View view) {

        mGamesRepository = gamesRepository;
        mViewWeakReference = new WeakReference<>(view);

        view.setPresenter(this);
    }

    @Override
    public void init() {
        if (!isInited) {
            loadGameList(FIRST_PAGE, false, false);
            isInited = true;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh() {
        // force is passed on to the repository and isRefresh to the view's indicator calls.
        loadGameList(FIRST_PAGE, true, true);
    }

    @Override
    public void loadGameList(final int page, boolean force, final boolean
            isRefresh) {
        // A request for a later page is skipped when a load is in flight or the last page said no
        // more data.
        if (page == FIRST_PAGE || (!isLoading && isCanLoadMore)) {
            final HomgGameContract.View view = mViewWeakReference.get();
            if (view != null) {
                view.setLoadingIndicator(page, true, isRefresh);
                // Set before the request, so a call for a later page that arrives meanwhile is
                // skipped by the guard.
                isLoading = true;
                mGamesRepository.getGames(force, page, new GamesDataSource
                        .LoadHomeGameDataCallback
                        () {

                    @Override
                    public void onGamesLoad(HomeGameData data) {
                        final HomgGameContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(page, false, isRefresh);
                            onLoadCompleted(page, data);
                        }

                    }

                    @Override
                    public void onDataNotAvailable() {
                        final HomgGameContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            view.setLoadingIndicator(page, false, isRefresh);
                            onLoadFailed(page);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLoadCompleted(int page, HomeGameData data) {
        isLoading = false;
        // A null result, or fewer than 20 items, stops paging. For example, 20 items keeps it open
        // and 7 items closes it until a later completion returns a full page.
        isCanLoadMore = data != null && data.getItemCount() >= 20;
        HomgGameContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.showGameList(page, data, isCanLoadMore);
        }
    }

    @Override
    public void onLoadFailed(int page) {
        isLoading = false;
        HomgGameContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.showFailedStatus(page);
        }
    }
}
