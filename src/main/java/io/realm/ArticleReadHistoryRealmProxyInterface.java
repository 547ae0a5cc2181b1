package io.realm;

/**
 * Accessors for the fields of ArticleReadHistory. There is one getter and setter pair per field.
 */
public interface ArticleReadHistoryRealmProxyInterface {
    public String realmGet$articleId();
    public void realmSet$articleId(String value);
    public long realmGet$readAt();
    public void realmSet$readAt(long value);
}
