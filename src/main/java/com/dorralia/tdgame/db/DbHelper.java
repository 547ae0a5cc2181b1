package com.dorralia.tdgame.db;

import android.content.Context;

import com.dorralia.tdgame.db.modules.AppModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

/**
 * Reads and writes one model class in the app's Realm. A helper holds the Realm of the thread that
 * made it, so each thread uses its own helper. Every write runs in its own transaction.
 */
public class DbHelper<T extends RealmObject> {

    private static final String REALM_NAME = "tdgame.realm";
    /**
     * The version AppRealmMigration brings a file to.
     */
    private static final long SCHEMA_VERSION = 6;

    private static RealmConfiguration sConfiguration;

    private final Realm mRealm;
    private final Class<T> mClass;

    /**
     * Sets up the app's Realm configuration; the application calls it at start.
     */
    public static synchronized void init(Context context) {
        if (sConfiguration == null) {
            sConfiguration = new RealmConfiguration.Builder(context.getApplicationContext())
                    .name(REALM_NAME)
                    .schemaVersion(SCHEMA_VERSION)
                    .modules(new AppModule())
                    .migration(new AppRealmMigration())
                    .build();
        }
    }

    public DbHelper(Context context, Class<T> clazz) {
        init(context);
        mRealm = Realm.getInstance(sConfiguration);
        mClass = clazz;
    }

    public RealmQuery<T> query() {
        return mRealm.where(mClass);
    }

    /**
     * All stored objects of the class, filled in on this thread's Looper; listeners added to the
     * results hear when they are loaded.
     */
    public RealmResults<T> findAllAsync() {
        return mRealm.where(mClass).findAllAsync();
    }

    /**
     * Stores a copy of the object; a stored object with the same primary key is replaced.
     */
    public void copy(final T object) {
        doInTransaction(new Runnable() {
            @Override
            public void run() {
                mRealm.copyToRealmOrUpdate(object);
            }
        });
    }

    /**
     * Writes the object's fields to the stored object with its primary key.
     */
    public void update(T object) {
        copy(object);
    }

    /**
     * Deletes a stored object.
     */
    public void remove(final T object) {
        doInTransaction(new Runnable() {
            @Override
            public void run() {
                object.deleteFromRealm();
            }
        });
    }

    /**
     * Deletes every stored object of the class.
     */
    public void clear() {
        doInTransaction(new Runnable() {
            @Override
            public void run() {
                mRealm.where(mClass).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Runs the changes to stored objects in a write transaction.
     */
    public void doInTransaction(Runnable runnable) {
        mRealm.beginTransaction();
        boolean done = false;
        try {
            runnable.run();
            done = true;
        } finally {
            if (done) {
                mRealm.commitTransaction();
            } else {
                mRealm.cancelTransaction();
            }
        }
    }
}
