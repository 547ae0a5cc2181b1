/*
 * Supplies the Realm migration that brings an older on-disk schema up to version 3. The migrate
 * method checks oldVersion in rising ranges, so one call can run several steps in order. Version 0
 * gains a game field, and any version below 3 gains the two achievement tables. Equality is
 * defined by type, so separate instances count as the same migration.
 */
package com.dorralia.tgengine.realm.helper;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmMigrationHelper {
    public static RealmMigration provideRealmMigration() {
        return new MyMigration();
    }

    static class MyMigration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // DynamicRealm exposes an editable schema
            RealmSchema schema = realm.getSchema();

            // The field is added only when the table exists; a database without RLMGameModel skips
            // it but still advances a version.
            if (oldVersion == 0) {
                if (schema.contains("RLMGameModel")) {
                    schema.get("RLMGameModel")
                    .addField("resourceVersionCode", int.class)
                    ;
                }

                // Moves the version on so the next check treats the database as version 1; for
                // example, 0 becomes 1, and then the below-3 step also runs.
                oldVersion ++;
            }

            // Versions 1 and 2 have no step of their own, so any version under 3 gets both
            // achievement tables here.
            if (oldVersion < 3) {
                // add achievement related models
                schema.create("RLMAchievementModel")
                        .addField("objectID", String.class)
                        .addField("name", String.class)
                        .addField("desc", String.class)
                        .addField("img_dialog", String.class)
                        .addField("img_banner", String.class)
                        .addField("img_detail", String.class)
                        .addField("when", long.class)
                        .addField("caseExpression", String.class)
                        .addField("obtained", boolean.class)
                ;
                // Created after RLMAchievementModel because its list field links to that class
                // through schema.get.
                schema.create("RLMAchievementListModel")
                        .addField("gameID", String.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("achievements", schema.get("RLMAchievementModel"))
                ;
            }
        }

        /**
         * All instances compare equal, and hashCode agrees, so two configurations built with fresh
         * instances from provideRealmMigration still match.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof MyMigration;
        }

        @Override
        public int hashCode() {
            return MyMigration.class.hashCode();
        }
    }
}
