/*
 * Realm persistence form of a role: an id, a name, a description and a portrait string, plus its
 * list of RLMPropertyModel entries.
 */
package com.dorralia.tgengine.realm.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm-stored role of a snapshot, with its properties.
 */
public class RLMRoleModel extends RealmObject {
    private String objectID;
    private String name;
    private String desc;
    private String portrait;
    private RealmList<RLMPropertyModel> properties;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * There is no setter; properties are added to this live list, and for a managed object that
     * needs an open write transaction.
     */
    public RealmList<RLMPropertyModel> getProperties() {
        return properties;
    }
}
