package com.dorralia.tgengine.realm.model;

import io.realm.RealmObject;

/**
 * Wraps a single String so a Realm list can hold it.
 */
public class RLMString extends RealmObject {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
