/*
 * A Realm-persisted snapshot of a game in multi-scene form. It holds the owning game, a unique
 * object ID, a name, the last update time, the role list with one main role, and the ID of the
 * scene being held. It is a plain field holder with getters and setters only.
 */
package com.dorralia.tgengine.realm.snapshot;

import com.dorralia.tgengine.realm.model.RLMGameModel;
import com.dorralia.tgengine.realm.model.RLMRoleModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RLMMultiscenesGameSnapshotModel extends RealmObject implements IRLMGameSnapshotModel {
    private RLMGameModel game;
    /**
     * This is the primary key, so calling copyToRealmOrUpdate with an objectID already stored
     * overwrites that row instead of adding a second one.
     */
    @PrimaryKey
    private String objectID;
    @Required
    private String name;

    @Required
    private Date updateAt;

    private RealmList<RLMRoleModel> allRoles;

    private RLMRoleModel mainRole;

    /**
     * This field is not in the shared interface, so callers need this concrete type to read or
     * write it.
     */
    @Required
    private String holdingSceneID;


    @Override
    public RLMGameModel getGame() {
        return game;
    }

    @Override
    public void setGame(RLMGameModel game) {
        this.game = game;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getObjectID() {
        return objectID;
    }

    @Override
    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    @Override
    public Date getUpdateAt() {
        return updateAt;
    }

    @Override
    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    @Override
    public RealmList<RLMRoleModel> getAllRoles() {
        return allRoles;
    }

    @Override
    public RLMRoleModel getMainRole() {
        return mainRole;
    }

    /**
     * The interface only offers a getter for the role list; replacing the list needs this concrete
     * type.
     */
    public void setAllRoles(RealmList<RLMRoleModel> allRoles) {
        this.allRoles = allRoles;
    }

    @Override
    public void setMainRole(RLMRoleModel mainRole) {
        this.mainRole = mainRole;
    }

    public String getHoldingSceneID() {
        return holdingSceneID;
    }

    public void setHoldingSceneID(String holdingSceneID) {
        this.holdingSceneID = holdingSceneID;
    }

}
