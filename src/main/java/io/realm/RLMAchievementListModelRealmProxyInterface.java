/*
 * Declares the accessors the achievement-list proxy implements; its static JSON, copy and detach
 * methods call them through casts.
 */
package io.realm;

public interface RLMAchievementListModelRealmProxyInterface {
    public String realmGet$gameID();
    public void realmSet$gameID(String value);
    public RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> realmGet$achievements();
    public void realmSet$achievements(RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> value);
}
