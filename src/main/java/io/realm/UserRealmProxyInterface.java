package io.realm;

/**
 * Accessors for the fields of User. There is one getter and setter pair per field.
 */
public interface UserRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
}
