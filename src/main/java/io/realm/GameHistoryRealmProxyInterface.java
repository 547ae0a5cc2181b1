package io.realm;

/**
 * Accessors for the fields of GameHistory. There is one getter and setter pair per field.
 */
public interface GameHistoryRealmProxyInterface {
    public String realmGet$gameId();
    public void realmSet$gameId(String value);
    public int realmGet$resourceVersionCode();
    public void realmSet$resourceVersionCode(int value);
}
