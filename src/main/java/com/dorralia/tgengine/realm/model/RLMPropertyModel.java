/*
 * Realm persistence form of one role property, the stored counterpart of PropertyModel, with id,
 * name, value, type and unit all kept as strings. RLMRoleModel holds these in its properties list.
 */
package com.dorralia.tgengine.realm.model;

import io.realm.RealmObject;

/**
 * Realm-stored role property. objectID holds the raw propertyId.
 */
public class RLMPropertyModel extends RealmObject {
    private String objectID;
    private String name;
    /**
     * The value stays a String for every type, so a numeric property must be parsed from this text
     * before any arithmetic.
     */
    private String value;
    private String type;
    private String unit;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
