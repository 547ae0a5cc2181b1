/*
 * Declares the contract for the game detail screen. The presenter loads and sets a game's like
 * info and checks for a game update. The view shows like data, update data, or a failure state for
 * each.
 */
package com.dorralia.tdgame.module.game.contract;

import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.LikeData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.BaseView;

public interface GameDetailContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean isShow);

        void showLikeData(LikeData data);

        void showUpdate(GameResUpdateData data);

        void showFailedStatus();

        void showLoadUpdateFailed();

        void showLoadUpdateInfoState();
    }

    interface Presenter extends BasePresenter {

        void loadLikeInfo(String gameId);

        void likeGame(String gameId);

        void checkUpdateOfGame(String packageName, int versionCode, boolean isInner);
    }
}
