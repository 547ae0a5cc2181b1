/*
 * Base for stores. A subclass turns an Action into its own state plus an integer status, and
 * emitStoreChange wraps that status in the subclass's event through changeEvent and hands it to
 * the shared dispatcher.
 */
package com.dorralia.tdgame.stores;

import com.dorralia.tdgame.actions.Action;
import com.dorralia.tdgame.dispatcher.Dispatcher;

public abstract class Store{

    public interface StoreChangeEvent{}

    final Dispatcher mDispatcher;

    protected Store(Dispatcher dispatcher){
        mDispatcher = dispatcher;
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract StoreChangeEvent changeEvent(int status);

    public abstract void onAction(Action action);

    public void onEvent(Action action){
        onAction(action);
    }

    void emitStoreChange(int status){
        mDispatcher.emitChange(changeEvent(status));
    }

}
