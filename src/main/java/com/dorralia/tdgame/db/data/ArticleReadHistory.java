/*
 * Realm model that records when an article was read. It is keyed by articleId, so each article has
 * at most one row. The public getters and setters forward to the matching realmGet$/realmSet$
 * accessors, which read and write the fields.
 */
package com.dorralia.tdgame.db.data;

import io.realm.ArticleReadHistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ArticleReadHistory extends RealmObject implements ArticleReadHistoryRealmProxyInterface {
    @PrimaryKey
    private String articleId;
    /**
     * A plain long, unlike the Date in SearchHistory; the version 5 migration step also declares
     * it as long.
     */
    private long readAt;

    public String getArticleId() {
        return realmGet$articleId();
    }

    public void setArticleId(String articleId) {
        realmSet$articleId(articleId);
    }

    public long getReadAt() {
        return realmGet$readAt();
    }

    public void setReadAt(long readAt) {
        realmSet$readAt(readAt);
    }

    @Override
    public String realmGet$articleId() {
        return articleId;
    }

    @Override
    public long realmGet$readAt() {
        return readAt;
    }

    @Override
    public void realmSet$articleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void realmSet$readAt(long readAt) {
        this.readAt = readAt;
    }
}
