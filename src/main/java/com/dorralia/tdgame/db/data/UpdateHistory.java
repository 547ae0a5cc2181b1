/*
 * Realm model keyed by an int token that pairs an objectId with update information kept as a JSON
 * string. The version 2 migration step adds the class. Each public getter and setter forwards to
 * its realmGet$/realmSet$ method.
 */
package com.dorralia.tdgame.db.data;

import io.realm.RealmObject;
import io.realm.UpdateHistoryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class UpdateHistory extends RealmObject implements UpdateHistoryRealmProxyInterface {
    /**
     * An int primary key defaults to 0, so each row needs its token set to a distinct value before
     * it is stored.
     */
    @PrimaryKey
    private int token;

    private String objectId;

    /**
     * Kept as raw text; the model does not parse it.
     */
    private String updateInfoJson;

    public int getToken() {
        return realmGet$token();
    }

    public void setToken(int token) {
        realmSet$token(token);
    }

    public String getObjectId() {
        return realmGet$objectId();
    }

    public void setObjectId(String objectId) {
        realmSet$objectId(objectId);
    }

    public String getUpdateInfoJson() {
        return realmGet$updateInfoJson();
    }

    public void setUpdateInfoJson(String updateInfoJson) {
        realmSet$updateInfoJson(updateInfoJson);
    }

    @Override
    public String realmGet$objectId() {
        return objectId;
    }

    @Override
    public int realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$updateInfoJson() {
        return updateInfoJson;
    }

    @Override
    public void realmSet$objectId(String objectId) {
        this.objectId = objectId;
    }

    @Override
    public void realmSet$token(int token) {
        this.token = token;
    }

    @Override
    public void realmSet$updateInfoJson(String updateInfoJson) {
        this.updateInfoJson = updateInfoJson;
    }
}
