/*
 * Turns a game-detail request into a sequence of actions on one shared Dispatcher. loadGameDetail
 * posts an on-going action at once. It then posts exactly one complete or failed action from the
 * Retrofit callback, so listeners see the start before either outcome.
 */
package com.dorralia.tdgame.actions;

import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.dispatcher.Dispatcher;
import com.dorralia.tdgame.model.GameDetailModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns calls into actions for the Dispatcher; the action types and keys are the ones GameStore
 * handles.
 */
public class ActionsCreator {
    private static ActionsCreator sInstance;
    final Dispatcher mDispatcher;

    ActionsCreator(Dispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /**
     * Lazily creates the single instance; later calls return that first instance and ignore the
     * dispatcher they pass.
     */
    public static ActionsCreator get(Dispatcher dispatcher) {
        if (sInstance == null) {
            sInstance = new ActionsCreator(dispatcher);
        }
        return sInstance;
    }

    /**
     * Reports on-going, then complete with the loaded model under "key-game-details", or failed.
     */
    public void loadGameDetail(String gameId) {
        // Posted before the request starts, so listeners can show loading before either outcome
        // action arrives.
        mDispatcher.dispatch("action-load-gamedetails-on-going");
        RetrofitLoader.getGameDetail(gameId, new Callback<GameDetailModel>() {
            @Override
            public void onResponse(Call<GameDetailModel> call, Response<GameDetailModel> response) {
                // A non-2xx HTTP status counts as failed, the same as a network error; only a
                // successful response carries the parsed body under the key.
                if (response.isSuccessful()) {
                    mDispatcher.dispatch("action-load-gamedetails-complete",
                            "key-game-details", response.body());
                } else {
                    mDispatcher.dispatch("action-load-gamedetails-failed");
                }
            }

            @Override
            public void onFailure(Call<GameDetailModel> call, Throwable t) {
                // Transport errors and parse errors land here and post the same failed action as
                // an HTTP error status.
                mDispatcher.dispatch("action-load-gamedetails-failed");
            }
        });
    }
}
