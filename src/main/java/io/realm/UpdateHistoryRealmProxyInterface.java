package io.realm;

/**
 * Accessors for the fields of UpdateHistory. There is one getter and setter pair per field.
 */
public interface UpdateHistoryRealmProxyInterface {
    public int realmGet$token();
    public void realmSet$token(int value);
    public String realmGet$objectId();
    public void realmSet$objectId(String value);
    public String realmGet$updateInfoJson();
    public void realmSet$updateInfoJson(String value);
}
