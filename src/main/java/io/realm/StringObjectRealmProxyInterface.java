package io.realm;

/**
 * Accessors for the fields of StringObject. There is one getter and setter pair per field.
 */
public interface StringObjectRealmProxyInterface {
    public String realmGet$string();
    public void realmSet$string(String value);
}
