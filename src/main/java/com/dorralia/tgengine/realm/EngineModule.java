/*
 * A Realm library module that takes in every Realm model class in this library.
 */
package com.dorralia.tgengine.realm;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class EngineModule {
}
