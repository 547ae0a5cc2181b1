/*
 * Stand-in for Realm Java's io.realm.Sort (the Realm database is not served by any registry here).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
