/*
 * Drives the game detail screen by passing view requests to GamesDataSource and sending results
 * back through a weakly held view. Loading like info and liking share one flow: show the
 * indicator, call the source, then hide the indicator and show either the LikeData or the failed
 * status. Update checks use their own view state methods instead of the loading indicator. Each
 * request is sent only while the view is still present.
 */
package com.dorralia.tdgame.module.game.contract;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.game.GamesDataSource;
import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.LikeData;

import java.lang.ref.WeakReference;

public class GameDetailPresenter implements GameDetailContract.Presenter{

    private GamesDataSource mGamesDataSource;
    /**
     * Held weakly so that a pending callback does not keep the view alive. Callbacks read it again
     * and skip all work once it has been cleared.
     */
    private WeakReference<GameDetailContract.View> mViewWeakReference;

    public GameDetailPresenter(@NonNull GamesDataSource dataSource,
                               @NonNull GameDetailContract.View view) {
        mGamesDataSource = dataSource;
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadLikeInfo(String gameId) {
        final GameDetailContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            // Both outcomes hide the indicator before showing anything, so the view never stays in
            // the loading state after the source answers.
            mGamesDataSource.getGameLikeInfo(gameId,
                    new GamesDataSource.GameLikeInfoCallback() {
                        @Override
                        public void onLikeDataLoad(LikeData data) {
                            final GameDetailContract.View view = mViewWeakReference.get();
                            if (view != null) {
                                view.setLoadingIndicator(false);
                                view.showLikeData(data);
                            }
                        }

                        @Override
                        public void onDataNotAvailable() {
                            final GameDetailContract.View view = mViewWeakReference.get();
                            if (view != null) {
                                view.setLoadingIndicator(false);
                                view.showFailedStatus();
                            }
                        }
                    });
        }
    }

    @Override
    public void likeGame(String gameId) {
        final GameDetailContract.View view = mViewWeakReference.get();
        if (view != null) {
            view.setLoadingIndicator(true);
            // Uses the same callback type as loadLikeInfo, so a successful like reports the
            // resulting LikeData and the view redraws it exactly as after a load.
            mGamesDataSource.likeGame(gameId, new GamesDataSource.GameLikeInfoCallback() {
                @Override
                public void onLikeDataLoad(LikeData data) {
                    final GameDetailContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        view.showLikeData(data);
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    final GameDetailContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.setLoadingIndicator(false);
                        view.showFailedStatus();
                    }
                }
            });
        }
    }

    @Override
    public void checkUpdateOfGame(String gameId, int versionCode, boolean isInner) {
        final GameDetailContract.View view = mViewWeakReference.get();
        if (view != null) {
            // Update checks report progress through showLoadUpdateInfoState and end in showUpdate
            // or showLoadUpdateFailed; they never touch the loading indicator.
            view.showLoadUpdateInfoState();
            mGamesDataSource.checkUpdateForGame(gameId, versionCode, isInner,
                    new GamesDataSource.CheckUpdateCallback() {
                        @Override
                        public void onCheckUpdateComplete(GameResUpdateData data) {
                            final GameDetailContract.View view = mViewWeakReference.get();
                            if (view != null) {
                                view.showUpdate(data);
                            }
                        }

                        @Override
                        public void onDataNotAvailable() {
                            final GameDetailContract.View view = mViewWeakReference.get();
                            if (view != null) {
                                view.showLoadUpdateFailed();
                            }
                        }
                    });
        }
    }

}
