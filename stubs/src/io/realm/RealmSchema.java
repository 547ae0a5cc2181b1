/*
 * Stand-in for Realm Java's io.realm.RealmSchema (the Realm database is not served by any registry
 * here). The stand-in store is schema-less; this only records the class and field names a migration
 * declares, so its contains/hasField checks answer consistently.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    public boolean contains(String className) {
        return mClasses.containsKey(className);
    }

    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        mClasses.put(className, schema);
        return schema;
    }
}
