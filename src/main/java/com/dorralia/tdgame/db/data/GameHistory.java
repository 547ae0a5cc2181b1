/*
 * Realm model that stores one resourceVersionCode for each gameId, its primary key. The
 * migration's version 2 step creates the matching schema class. Each public getter and setter
 * forwards to its realmGet$/realmSet$ accessor, which reads or writes the field.
 */
package com.dorralia.tdgame.db.data;

import io.realm.GameHistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GameHistory extends RealmObject implements GameHistoryRealmProxyInterface {
    @PrimaryKey
    private String gameId;

    /**
     * An int field, so a new object holds 0 until it is set.
     */
    private int resourceVersionCode;

    public String getGameId() {
        return realmGet$gameId();
    }

    public void setGameId(String gameId) {
        realmSet$gameId(gameId);
    }

    public int getResourceVersionCode() {
        return realmGet$resourceVersionCode();
    }

    public void setResourceVersionCode(int resourceVersionCode) {
        realmSet$resourceVersionCode(resourceVersionCode);
    }

    @Override
    public String realmGet$gameId() {
        return gameId;
    }

    @Override
    public int realmGet$resourceVersionCode() {
        return resourceVersionCode;
    }

    @Override
    public void realmSet$gameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void realmSet$resourceVersionCode(int resourceVersionCode) {
        this.resourceVersionCode = resourceVersionCode;
    }
}
