/*
 * Realm model for a user's profile, keyed by uid, with name, avatar, token and phone. The second
 * constructor copies these five values from a UserInfo, and every public getter and setter
 * forwards to its realmGet$/realmSet$ counterpart. The token and phone fields were added to stored
 * schemas by the version 3 and 4 migration steps.
 */
package com.dorralia.tdgame.db.data;

import com.dorralia.tdgame.model.UserInfo;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject implements UserRealmProxyInterface {
    @PrimaryKey
    private String uid;
    private String name;
    private String avatar;
    private String token;
    private String phone;

    /**
     * A no-argument constructor, which Realm needs to create instances itself.
     */
    public User() {
    }

    /**
     * Writes straight into the fields, not through the setters. info must not be null, because
     * each value is read from it directly.
     */
    public User(UserInfo info) {
        uid = info.getUid();
        name = info.getName();
        avatar = info.getAvatar();
        token = info.getToken();
        // The names differ here: phone is filled from getPhoneNumber.
        phone = info.getPhoneNumber();
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
