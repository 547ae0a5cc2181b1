/*
 * A dispatched event: a type string plus a map of named values, built by Action.type(...) and then
 * chained bundle(...) calls, ending in build().
 */
package com.dorralia.tdgame.actions;

import java.util.HashMap;

/**
 * What the Dispatcher posts: a type and its data as key/value pairs, made through Builder.
 */
public class Action {
    private final String mType;
    private final HashMap<String, Object> mData;

    /**
     * Keeps the builder's map itself rather than a copy, so whoever holds the action sees the same
     * map the builder filled.
     */
    Action(String type, HashMap<String, Object> data) {
        mType = type;
        mData = data;
    }

    public static Builder type(String type) {
        return new Builder().with(type);
    }

    public String getType() {
        return mType;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    public static class Builder {
        private String mType;
        private HashMap<String, Object> mData;

        /**
         * Rejects a null type before anything is stored and starts a fresh empty map, which bundle
         * needs to exist before it can put values.
         */
        Builder with(String type) {
            if (type == null) {
                throw new IllegalArgumentException("Type may not be null.");
            }
            mType = type;
            mData = new HashMap<>();
            return this;
        }

        /**
         * Only keys are checked; null values are stored as given. Putting an existing key again
         * replaces its earlier value.
         */
        public Builder bundle(String key, Object value) {
            if (key == null) {
                throw new IllegalArgumentException("Key may not be null.");
            }
            mData.put(key, value);
            return this;
        }

        public Action build() {
            return new Action(mType, mData);
        }
    }
}
