/*
 * Realm persistence form of a game tag, made of an id and a name, held by RLMGameModel in its tags
 * list.
 */
package com.dorralia.tgengine.realm.model;

import io.realm.RealmObject;

/**
 * Realm-stored tag of a game.
 */
public class RLMTagModel extends RealmObject {
    private String objectID;
    private String name;

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
