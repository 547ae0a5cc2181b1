/*
 * Realm model that holds a single string, so plain strings can be stored as objects. The public
 * getter and setter go through the realmGet$/realmSet$ accessor pair instead of using the field
 * directly.
 */
package com.dorralia.tdgame.db;

import io.realm.RealmObject;
import io.realm.StringObjectRealmProxyInterface;

public class StringObject extends RealmObject implements StringObjectRealmProxyInterface {
    private String string;

    public StringObject() {
        super();
    }

    public StringObject(String str) {
        string = str;
    }

    public String getString() {
        return realmGet$string();
    }

    public void setString(String str) {
        realmSet$string(str);
    }

    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String string) {
        this.string = string;
    }
}
