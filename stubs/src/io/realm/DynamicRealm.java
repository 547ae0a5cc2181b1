/*
 * Stand-in for Realm Java's io.realm.DynamicRealm (the Realm database is not served by any registry
 * here): only the schema a migration edits.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema mSchema = new RealmSchema();

    public RealmSchema getSchema() {
        return mSchema;
    }
}
