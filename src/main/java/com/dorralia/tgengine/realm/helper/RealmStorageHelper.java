/*
 * Opens a Realm file by name, using this library's module, schema version 3 and the migration from
 * RealmMigrationHelper.
 */
package com.dorralia.tgengine.realm.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.realm.EngineModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmStorageHelper {
    @Nullable
    public static Realm getRealmForName(Context context, String name) {
        // A null context or an empty name gives null, and nothing is opened.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        // Adds the suffix only when it is missing; for example, "save" becomes "save.realm" and
        // "save.realm" stays as it is.
        if (!name.endsWith(".realm")) {
            name = String.format("%s.realm", name);
        }

        // Schema version 3 has to line up with the last step that RealmMigrationHelper handles.
        return Realm.getInstance(new RealmConfiguration.Builder(context)
                .name(name)
                .schemaVersion(3)
                .modules(new EngineModule())
                .migration(RealmMigrationHelper.provideRealmMigration())
                .deleteRealmIfMigrationNeeded()
                .build());
    }
}
