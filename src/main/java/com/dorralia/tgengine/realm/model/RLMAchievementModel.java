/*
 * Realm persistence form of an achievement. It holds an id, a name and a description, three image
 * strings, a long when, a caseExpression string and whether the achievement has been obtained. It
 * has plain accessors only; Realm generates the managed proxy, so fields are read and written
 * through these methods.
 */
package com.dorralia.tgengine.realm.model;

import io.realm.RealmObject;

/**
 * Realm-stored achievement of a game. The fields must match the schema built in the version 3
 * migration step.
 */
public class RLMAchievementModel extends RealmObject {
    private String objectID;
    private String name;
    private String desc;
    private String img_dialog;
    private String img_banner;
    private String img_detail;
    /**
     * when is a raw long; this class fixes no unit or meaning for it.
     */
    private long when;
    private String caseExpression;
    /**
     * On a newly created object this reads false until it is set.
     */
    private boolean obtained;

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

    public String getImg_dialog() {
        return img_dialog;
    }

    public void setImg_dialog(String img_dialog) {
        this.img_dialog = img_dialog;
    }

    public String getImg_banner() {
        return img_banner;
    }

    public void setImg_banner(String img_banner) {
        this.img_banner = img_banner;
    }

    public String getImg_detail() {
        return img_detail;
    }

    public void setImg_detail(String img_detail) {
        this.img_detail = img_detail;
    }

    public long getWhen() {
        return when;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public String getCaseExpression() {
        return caseExpression;
    }

    public void setCaseExpression(String caseExpression) {
        this.caseExpression = caseExpression;
    }

    public boolean isObtained() {
        return obtained;
    }

    public void setObtained(boolean obtained) {
        this.obtained = obtained;
    }
}
