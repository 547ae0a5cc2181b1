/*
 * Stand-in for Realm Java's io.realm.RealmQuery (the Realm database is not served by any registry
 * here): field conditions over the objects of one class in the stand-in store, run when a find
 * method is called.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Object[]> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return addCondition(fieldName, value, false);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(mRealm);
        results.addAll(matches());
        return results;
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /**
     * Null when nothing matches.
     */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    /**
     * Empty results that load on the calling thread's Looper, then tell their change listeners.
     */
    public RealmResults<E> findAllAsync() {
        mRealm.checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread.");
        }
        final RealmResults<E> results = new RealmResults<>(mRealm);
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (!mRealm.isClosed()) {
                    results.addAll(matches());
                    results.notifyChangeListeners();
                }
            }
        });
        return results;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value, boolean equal) {
        field(mClass, fieldName);
        mConditions.add(new Object[]{fieldName, value, equal});
        return this;
    }

    private List<E> matches() {
        List<E> matches = new ArrayList<>();
        for (E object : mRealm.rows(mClass)) {
            boolean match = true;
            for (Object[] condition : mConditions) {
                Object value = Realm.get(field(mClass, (String) condition[0]), object);
                match &= sameValue(value, condition[1]) == (Boolean) condition[2];
            }
            if (match) {
                matches.add(object);
            }
        }
        return matches;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : Realm.fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName() + ".");
    }

    /**
     * Whole numbers compare by value whatever their boxed type (an int condition on a long field).
     */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
