/*
 * Declares the accessors a stored game snapshot exposes (owning game, name, object ID, update
 * time, roles and a main role), so storage code can handle snapshot types through one interface.
 */
package com.dorralia.tgengine.realm.snapshot;

import com.dorralia.tgengine.realm.model.RLMGameModel;
import com.dorralia.tgengine.realm.model.RLMRoleModel;

import io.realm.RealmList;

import java.util.Date;

public interface IRLMGameSnapshotModel {
    RLMGameModel getGame();

    void setGame(RLMGameModel game);

    String getName();

    void setName(String name);

    String getObjectID();

    void setObjectID(String objectID);

    Date getUpdateAt();

    void setUpdateAt(Date updateAt);

    RealmList<RLMRoleModel> getAllRoles();

    RLMRoleModel getMainRole();

    void setMainRole(RLMRoleModel role);
}
