/*
 * A Realm-persisted snapshot of a game in timeline form. It has the same fields as the multi-scene
 * snapshot (game, unique object ID, name, update time, roles and main role), plus an external link
 * and the ID of the scene being held. It only stores and returns values.
 */
package com.dorralia.tgengine.realm.snapshot;

import com.dorralia.tgengine.realm.model.RLMGameModel;
import com.dorralia.tgengine.realm.model.RLMRoleModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RLMTimelineGameSnapshotModel extends RealmObject implements IRLMGameSnapshotModel{
    private RLMGameModel game;
    /**
     * This is the primary key, so calling copyToRealmOrUpdate with an objectID already stored
     * overwrites that row rather than adding one.
     */
    @PrimaryKey
    private String objectID;
    @Required
    private String name;
    @Required
    private Date updateAt;

    private RealmList<RLMRoleModel> allRoles;
    private RLMRoleModel mainRole;

    @Required
    private String externalLink;

    @Required
    private String holdingSceneID;


    public RLMGameModel getGame() {
        return game;
    }

    public void setGame(RLMGameModel game) {
        this.game = game;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public RealmList<RLMRoleModel> getAllRoles() {
        return allRoles;
    }

    public void setAllRoles(RealmList<RLMRoleModel> allRoles) {
        this.allRoles = allRoles;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getHoldingSceneID() {
        return holdingSceneID;
    }

    public void setHoldingSceneID(String holdingSceneID) {
        this.holdingSceneID = holdingSceneID;
    }

    public RLMRoleModel getMainRole() {
        return mainRole;
    }

    public void setMainRole(RLMRoleModel role) {
        this.mainRole = role;
    }
}
