/*
 * Stand-in for Realm Java's io.realm.RealmResults (the Realm database is not served by any registry
 * here): the list of objects a query found. sort orders these results and returns them, so both
 * the callers that keep the return value and those that do not see the order.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final transient Realm mRealm;
    private final transient List<RealmChangeListener<RealmResults<E>>> mChangeListeners = new ArrayList<>();

    RealmResults(Realm realm) {
        mRealm = realm;
    }

    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        if (!isEmpty()) {
            final java.lang.reflect.Field field = RealmQuery.field(get(0).getClass(), fieldName);
            Collections.sort(this, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E o1, E o2) {
                    Comparable<Object> v1 = (Comparable<Object>) Realm.get(field, o1);
                    Comparable<Object> v2 = (Comparable<Object>) Realm.get(field, o2);
                    // nulls first when ascending, as in Realm
                    int order = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return this;
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    /**
     * Deletes these objects from the Realm (inside a write transaction) and empties the results.
     */
    public boolean deleteAllFromRealm() {
        mRealm.checkInTransaction();
        for (E object : this) {
            mRealm.delete(object);
        }
        boolean deleted = !isEmpty();
        super.clear();
        return deleted;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        mChangeListeners.add(listener);
    }

    public void removeChangeListeners() {
        mChangeListeners.clear();
    }

    void notifyChangeListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(mChangeListeners)) {
            listener.onChange(this);
        }
    }
}
