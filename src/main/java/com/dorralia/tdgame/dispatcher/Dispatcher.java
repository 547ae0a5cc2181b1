/*
 * Wraps the default greenrobot EventBus as a lazily created singleton. Subscribers register here,
 * stores post change events through emitChange, and dispatch builds an Action from a type plus
 * alternating key/value arguments and posts it to every registered subscriber.
 */
package com.dorralia.tdgame.dispatcher;

import com.dorralia.tdgame.actions.Action;
import com.dorralia.tdgame.stores.Store;

import de.greenrobot.event.EventBus;

public class Dispatcher {
    private static Dispatcher sInstance;
    private EventBus mBus = EventBus.getDefault();

    public static Dispatcher get() {
        if (sInstance == null) {
            sInstance = new Dispatcher();
        }
        return sInstance;
    }

    public void register(Object object) {
        mBus.register(object);
    }

    public void unregister(Object object) {
        mBus.unregister(object);
    }

    public void emitChange(Store.StoreChangeEvent event) {
        post(event);
    }

    public void dispatch(String type, Object... data) {
        if (isEmpty(type)) {
            throw new IllegalArgumentException("Type must not be empty");
        }

        if (data != null && (data.length % 2) != 0) {
            throw new IllegalArgumentException("Data must be a valid list of key, value pairs");
        }

        Action.Builder builder = Action.type(type);

        if (data != null) {
            // Pairs are read as (data[0], data[1]), (data[2], data[3]) and so on; dispatch("load",
            // "id", 7) bundles key "id" with value 7. Each even-index item is cast to String, so a
            // key that is not a String throws ClassCastException.
            for (int i = 0, j = 1; i < data.length; i += 2, j += 2) {
                builder.bundle((String) data[i], data[j]);
            }
        }
        post(builder.build());
    }

    private boolean isEmpty(String type) {
        return type == null || type.isEmpty();
    }

    private void post(Object event) {
        mBus.post(event);
    }

}
