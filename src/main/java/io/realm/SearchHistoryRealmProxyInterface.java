package io.realm;

/**
 * Accessors for the fields of SearchHistory. There is one getter and setter pair per field.
 */
public interface SearchHistoryRealmProxyInterface {
    public String realmGet$keyword();
    public void realmSet$keyword(String value);
    public java.util.Date realmGet$updateAt();
    public void realmSet$updateAt(java.util.Date value);
}
