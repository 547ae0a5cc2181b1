/*
 * Stand-in for Realm Java's io.realm.RealmList (the Realm database is not served by any registry
 * here): a plain list of objects; copying an owner into a Realm copies its list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {
}
