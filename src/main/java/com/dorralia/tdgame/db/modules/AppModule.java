package com.dorralia.tdgame.db.modules;

import io.realm.annotations.RealmModule;

/*
Realm module that includes all model classes
 */
@RealmModule(allClasses = true)
public class AppModule {
}
