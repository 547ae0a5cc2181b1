/*
 * Holds the latest game list and game detail models and reports the progress of loading each one.
 * Actions reach onAction, directly or through Store.onEvent. onAction matches the action's type
 * string, stores any model carried in the action's data, then calls emitStoreChange with one of
 * six status codes. Listeners read the models back through the getters once the change event
 * arrives. One shared instance is created lazily by get, and its constructor registers it with the
 * dispatcher, so the store is registered only after get has been called once.
 */
package com.dorralia.tdgame.stores;

import com.dorralia.tdgame.actions.Action;
import com.dorralia.tdgame.dispatcher.Dispatcher;
import com.dorralia.tdgame.model.GameDetailModel;
import com.dorralia.tdgame.model.GameListModel;

public class GameStore extends Store {
    /**
     * Created on the first call to get; every later call returns this instance and ignores its
     * dispatcher argument.
     */
    private static GameStore sGameStore;

    private GameListModel mGameListModel;
    private GameDetailModel mGameDetailModel;

    /**
     * Status codes carried in GameStoreChangeEvent.mStatus. UpdateStore uses the same values 1 to
     * 6, so a listener must check the event's class before reading the number.
     */
    public static final int STATUS_GAMELIST_ON_GOING = 1;
    public static final int STATUS_GAMELIST_COMPLETE = 2;
    public static final int STATUS_GAMELIST_FAILED = 3;
    public static final int STATUS_GAMEDETAILS_ON_GOING = 4;
    public static final int STATUS_GAMEDETAILS_COMPLETE = 5;
    public static final int STATUS_GAMEDETAILS_FAILED = 6;

    protected GameStore(Dispatcher dispatcher){
        super(dispatcher);
        dispatcher.register(this);
    }

    public static GameStore get(Dispatcher dispatcher){
        if(sGameStore == null){
            sGameStore = new GameStore(dispatcher);
        }
        return sGameStore;
    }

    public GameListModel getGameListModel(){
        return mGameListModel;
    }

    public GameDetailModel getGameDetailModel(){
        return mGameDetailModel;
    }

    /**
     * Non-static inner class, so each event keeps a reference to the store that created it.
     */
    public class GameStoreChangeEvent implements StoreChangeEvent {
        public int mStatus;

        public GameStoreChangeEvent(int status){
            mStatus = status;
        }
    }

    @Override
    StoreChangeEvent changeEvent(int status) {
        return new GameStoreChangeEvent(status);
    }

    @Override
    public void onAction(Action action) {
        // A null type throws NullPointerException here, because a switch on a String dereferences
        // it. Unknown types fall through to default and emit nothing.
        switch (action.getType()){
            case "action-load-gamelist-on-going":
                emitStoreChange(STATUS_GAMELIST_ON_GOING);
                break;
            case "action-load-gamelist-complete":
                int status = STATUS_GAMELIST_COMPLETE;
                Object gameListModel = action.getData().get("key-game-list");
                // Example: a complete action whose data has no "key-game-list" value clears
                // mGameListModel and emits STATUS_GAMELIST_FAILED (3) instead of 2. A value of
                // another type throws ClassCastException at the cast before any event is emitted.
                if(gameListModel != null){
                    mGameListModel = (GameListModel)gameListModel;
                }else{
                    mGameListModel = null;
                    status = STATUS_GAMELIST_FAILED;
                }
                emitStoreChange(status);
                break;
            // Unlike the missing-data branch above, this leaves mGameListModel as it was, so
            // getGameListModel can still return a list from an earlier load.
            case "action-load-gamelist-failed":
                emitStoreChange(STATUS_GAMELIST_FAILED);
                break;
            case "action-load-gamedetails-on-going":
                emitStoreChange(STATUS_GAMEDETAILS_ON_GOING);
                break;
            case "action-load-gamedetails-complete":
                // This reuses the status variable declared in the gamelist case, since all cases
                // of a switch share one scope; it must be assigned here before it is read.
                status = STATUS_GAMEDETAILS_COMPLETE;
                Object gameDetailModel = action.getData().get("key-game-details");
                if(gameDetailModel != null){
                    mGameDetailModel = (GameDetailModel) gameDetailModel;
                }else{
                    mGameDetailModel = null;
                    status = STATUS_GAMEDETAILS_FAILED;
                }
                emitStoreChange(status);
                break;
            case "action-load-gamedetails-failed":
                emitStoreChange(STATUS_GAMEDETAILS_FAILED);
                break;
            default:
                break;
        }
    }
}
