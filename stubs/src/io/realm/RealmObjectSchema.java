/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema (the Realm database is not served by any
 * registry here): the field names of one class, as a migration declares them.
 */
package io.realm;

import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final Set<String> mFields = new HashSet<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        mFields.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        mFields.add(fieldName);
        return this;
    }

    public boolean hasField(String fieldName) {
        return mFields.contains(fieldName);
    }
}
