/*
 * Upgrades a stored Realm schema one version at a time, adding classes and fields through the
 * editable dynamic schema until it reaches version 6. Each block handles one version and then
 * raises oldVersion, so a store at version 0 passes through every later block in order, while a
 * store at version 4 runs only the last two blocks. Most steps first check whether the class or
 * field already exists, so running them on a schema that already has it changes nothing. equals
 * and hashCode make all instances compare equal and share one hash code.
 */
package com.dorralia.tdgame.db;

import com.dorralia.tdgame.db.data.ArticleReadHistory;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

public class AppRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate to version 1: add SearchHistory
        if (oldVersion == 0) {
            // The primary key on keyword allows only one row per distinct search keyword.
            if (!schema.contains("SearchHistory"))
                schema.create("SearchHistory")
                        .addField("keyword", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("updateAt", Date.class);
            // Raising the local copy lets the next block run in this same call.
            oldVersion++;
        }

        // Migrate to version 2: add GameHistory and UpdateHistory, add name fields to the download data
        if (oldVersion == 1) {
            if (!schema.contains("GameHistory"))
                schema.create("GameHistory")
                        .addField("gameId", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("resourceVersionCode", int.class);
            // Only name is checked here, so a DownloadStateData that already has name does not get
            // createAt added either.
            if (schema.contains("DownloadStateData") && !schema.get("DownloadStateData").hasField("name"))
                schema.get("DownloadStateData")
                        .addField("name", String.class)
                        .addField("createAt", Date.class);
            if (schema.contains("DownloadData") && !schema.get("DownloadData").hasField("name"))
                schema.get("DownloadData")
                        .addField("name", String.class);
            if (!schema.contains("UpdateHistory"))
                schema.create("UpdateHistory")
                        .addField("token", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("objectId", String.class)
                        .addField("updateInfoJson", String.class);
            oldVersion++;
        }

        // Migrate to version 3: add lastVisitedTime to DownloadData
        if (oldVersion == 2) {
            // Unlike the version 2 step, this step does not check that DownloadData exists, so the
            // class must already be in the schema.
            if (!schema.get("DownloadData").hasField("lastVisitedTime"))
                schema.get("DownloadData")
                        .addField("lastVisitedTime", long.class);
            oldVersion++;
        }
        // 用户信息
        if (oldVersion == 3) {
            if (!schema.contains("User"))
                schema.create("User")
                        .addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("avatar", String.class);
            // This adds token whether User was just created above or already existed without it.
            if (!schema.get("User").hasField("token"))
                schema.get("User").addField("token", String.class);
            oldVersion++;
        }

        if (oldVersion == 4) {
            // The same token check runs again for stores that reached version 4 without it;
            // hasField keeps the field from being added twice.
            if (!schema.get("User").hasField("token"))
                schema.get("User").addField("token", String.class);
            if (!schema.get("User").hasField("phone"))
                schema.get("User").addField("phone", String.class);

            oldVersion++;
        }


        if (oldVersion == 5) {
            // The schema class takes its name from the model class. This step does not check for
            // an existing class, so it expects ArticleReadHistory to be absent.
            schema.create(ArticleReadHistory.class.getSimpleName())
                    .addField("articleId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("readAt", long.class);
            oldVersion++;
        }
    }

    @Override
    public boolean equals(Object o) {
        // The class holds no state, so any two instances count as equal.
        return o instanceof AppRealmMigration;
    }

    @Override
    public int hashCode() {
        // Every instance returns the class's own hash code, which keeps hashCode consistent with
        // equals.
        return AppRealmMigration.class.hashCode();
    }
}
