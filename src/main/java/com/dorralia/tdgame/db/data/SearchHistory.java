/*
 * Realm model with one row per search keyword, its primary key, and the Date of that keyword's
 * last update. The version 1 migration step creates this class, and every accessor goes through
 * realmGet$/realmSet$.
 */
package com.dorralia.tdgame.db.data;

import io.realm.RealmObject;
import io.realm.SearchHistoryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SearchHistory extends RealmObject implements SearchHistoryRealmProxyInterface {
    @PrimaryKey
    private String keyword;

    /**
     * An object field that stays null until it is set.
     */
    private Date updateAt;

    public String getKeyword() {
        return realmGet$keyword();
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    public Date getUpdateAt() {
        return realmGet$updateAt();
    }

    public void setUpdateAt(Date updateAt) {
        realmSet$updateAt(updateAt);
    }

    @Override
    public String realmGet$keyword() {
        return keyword;
    }

    @Override
    public Date realmGet$updateAt() {
        return updateAt;
    }

    @Override
    public void realmSet$keyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void realmSet$updateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
