/*
 * Stand-in for Realm Java's io.realm.RealmObject (the Realm database is not served by any registry
 * here). An object is managed once the stand-in store holds it (createObject, copyToRealm...); its
 * fields are then the stored data.
 */
package io.realm;

public abstract class RealmObject {
    /**
     * Name of the store holding this object, null while unmanaged or once deleted.
     */
    transient String realmName;

    public final void deleteFromRealm() {
        if (realmName == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.openOnThisThread(realmName).delete(this);
    }
}
