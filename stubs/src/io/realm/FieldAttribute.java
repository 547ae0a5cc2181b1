/*
 * Stand-in for Realm Java's io.realm.FieldAttribute (the Realm database is not served by any
 * registry here), as far as the migrations use it.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
