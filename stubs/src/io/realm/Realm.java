/*
 * Stand-in for Realm Java's io.realm.Realm (the Realm database: no registry here serves it and its
 * native core does not run on this machine). An in-memory object store kept per configuration name
 * for the life of the process: what one instance writes, the next instance of the same name reads.
 * As in Realm, getInstance hands back the instance already open on the calling thread and counts
 * it; close undoes one getInstance. Writes need a write transaction. Stored objects are copies
 * (fields marked @Ignore are not copied), and a managed object's fields are the stored data.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm {
    /**
     * Stored objects per store name, then per class, in insertion order.
     */
    private static final Map<String, Map<Class<?>, List<RealmObject>>> sStores = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> sOpenRealms = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final String mName;
    private final Map<Class<?>, List<RealmObject>> mStore;
    private int mReferenceCount;
    private boolean mInTransaction;
    /**
     * The tables and the stored objects' field values as the write transaction began, for
     * cancelTransaction.
     */
    private Map<Class<?>, List<RealmObject>> mTablesBefore;
    private Map<RealmObject, Object[]> mValuesBefore;

    private Realm(String name, Map<Class<?>, List<RealmObject>> store) {
        mName = name;
        mStore = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        String name = configuration.getName();
        Realm realm = sOpenRealms.get().get(name);
        if (realm == null) {
            Map<Class<?>, List<RealmObject>> store;
            synchronized (sStores) {
                store = sStores.get(name);
                if (store == null) {
                    store = new HashMap<>();
                    sStores.put(name, store);
                }
            }
            realm = new Realm(name, store);
            sOpenRealms.get().put(name, realm);
        }
        realm.mReferenceCount++;
        return realm;
    }

    static Realm openOnThisThread(String name) {
        Realm realm = sOpenRealms.get().get(name);
        if (realm == null) {
            throw new IllegalStateException("Realm " + name + " is not open on this thread.");
        }
        return realm;
    }

    @SuppressWarnings("unchecked")
    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mInTransaction = true;
        mTablesBefore = new HashMap<>();
        mValuesBefore = new IdentityHashMap<>();
        synchronized (mStore) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : mStore.entrySet()) {
                mTablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
                // a table holds objects of its own class only
                List<Field> fields = fields(table.getKey());
                for (RealmObject object : table.getValue()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        Object value = get(fields.get(i), object);
                        if (value instanceof RealmList) {
                            RealmList<RealmObject> list = new RealmList<>();
                            list.addAll((RealmList<RealmObject>) value);
                            value = list;
                        }
                        values[i] = value;
                    }
                    mValuesBefore.put(object, values);
                }
            }
        }
    }

    /**
     * Ends the write transaction and undoes its writes: the tables and the stored objects' fields
     * are as they were when it began.
     */
    public void cancelTransaction() {
        checkInTransaction();
        mInTransaction = false;
        synchronized (mStore) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : mStore.entrySet()) {
                for (RealmObject object : table.getValue()) {
                    object.realmName = null;
                }
                List<RealmObject> before = mTablesBefore.get(table.getKey());
                table.getValue().clear();
                if (before != null) {
                    table.getValue().addAll(before);
                }
            }
            for (Map.Entry<RealmObject, Object[]> entry : mValuesBefore.entrySet()) {
                RealmObject object = entry.getKey();
                List<Field> fields = fields(object.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), object, entry.getValue()[i]);
                }
                object.realmName = mName;
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        mInTransaction = false;
        mTablesBefore = null;
        mValuesBefore = null;
    }

    public boolean isInTransaction() {
        return mInTransaction;
    }

    public void close() {
        if (mReferenceCount > 0 && --mReferenceCount == 0) {
            mInTransaction = false;
            sOpenRealms.get().remove(mName);
        }
    }

    public boolean isClosed() {
        return mReferenceCount == 0;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        add(object);
        return object;
    }

    /**
     * Stores a copy of the object, or updates the stored object with the same primary key. An
     * object this Realm already manages is returned as it is.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return copy(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    void delete(RealmObject object) {
        checkInTransaction();
        synchronized (mStore) {
            Iterator<RealmObject> iterator = table(object.getClass()).iterator();
            while (iterator.hasNext()) {
                // by identity: models may override equals
                if (iterator.next() == object) {
                    iterator.remove();
                }
            }
        }
        object.realmName = null;
    }

    /**
     * A snapshot of the stored objects of a class.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        checkOpen();
        synchronized (mStore) {
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = mStore.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            mStore.put(clazz, table);
        }
        return table;
    }

    private void add(RealmObject object) {
        synchronized (mStore) {
            table(object.getClass()).add(object);
        }
        object.realmName = mName;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E source, Map<RealmObject, RealmObject> copies) {
        if (mName.equals(source.realmName)) {
            return source;
        }
        if (copies.containsKey(source)) {
            return (E) copies.get(source);
        }
        Class<E> clazz = (Class<E>) source.getClass();
        E target = null;
        Field primaryKey = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        if (primaryKey != null) {
            Object key = get(primaryKey, source);
            for (E stored : rows(clazz)) {
                if (RealmQuery.sameValue(get(primaryKey, stored), key)) {
                    target = stored;
                }
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        copies.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, copies);
            } else if (value instanceof RealmList) {
                RealmList<RealmObject> list = new RealmList<>();
                for (RealmObject item : (RealmList<RealmObject>) value) {
                    list.add(copy(item, copies));
                }
                value = list;
            } else if (value == null && field.getType() == RealmList.class) {
                value = new RealmList<>();
            }
            set(field, target, value);
        }
        if (isNew) {
            add(target);
        }
        return target;
    }

    /**
     * A new object, its list fields set to empty lists as on a managed object.
     */
    private static <E extends RealmObject> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            for (Field field : fields(clazz)) {
                if (field.getType() == RealmList.class && get(field, object) == null) {
                    set(field, object, new RealmList<>());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * The stored fields of a model class: not static, transient or @Ignore.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
