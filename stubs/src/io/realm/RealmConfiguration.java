/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration (the Realm database is not served by any
 * registry here). Only the name matters to the in-memory stand-in store: instances opened with the
 * same name share the same data. The store is schema-less and starts empty in every process, so
 * version, modules and migration settings have nothing to act on.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {
    private final String mName;

    private RealmConfiguration(String name) {
        mName = name;
    }

    String getName() {
        return mName;
    }

    public static class Builder {
        private String mName = "default.realm";

        public Builder(Context context) {
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(mName);
        }
    }
}
