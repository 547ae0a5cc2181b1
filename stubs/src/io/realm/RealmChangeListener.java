/*
 * Stand-in for Realm Java's io.realm.RealmChangeListener (the Realm database is not served by any
 * registry here).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
