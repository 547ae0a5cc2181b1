/*
 * Holds one saved game state: the game model, its display name, an object ID, a last-update time,
 * every role, an optional main role and an optional preview image encoded as Base64 text. It is a
 * plain data holder with paired getters and setters and no validation. Fields stay null until
 * their setters run.
 */
package com.dorralia.tgengine.vendor.model.snapshot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorralia.tgengine.vendor.model.BaseModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;

import java.util.Date;
import java.util.List;

public class GameSnapshotModel implements BaseModel {
    private GameModel mGame;
    private String mName;
    private String mObjectID;
    private Date mUpdateAt;
    /**
     * Only the setter is marked NonNull; the getter still returns null before setAllRoles is
     * called.
     */
    private List<RoleModel> mAllRoles;
    /**
     * May be null when the snapshot has no main role.
     */
    @Nullable
    private RoleModel mMainRole;
    /**
     * May be null when no preview image is stored.
     */
    @Nullable
    private String mPreviewImageBase64String;

    public GameModel getGame() {
        return mGame;
    }

    public void setGame(GameModel game) {
        mGame = game;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getObjectID() {
        return mObjectID;
    }

    public void setObjectID(String objectID) {
        mObjectID = objectID;
    }

    public Date getUpdateAt() {
        return mUpdateAt;
    }

    public void setUpdateAt(Date updateAt) {
        mUpdateAt = updateAt;
    }

    public List<RoleModel> getAllRoles() {
        return mAllRoles;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getAllRoles.
     */
    public void setAllRoles(@NonNull List<RoleModel> allRoles) {
        mAllRoles = allRoles;
    }

    @Nullable
    public RoleModel getMainRole() {
        return mMainRole;
    }

    public void setMainRole(@Nullable RoleModel mainRole) {
        mMainRole = mainRole;
    }

    @Nullable
    public String getPreviewImageBase64String() {
        return mPreviewImageBase64String;
    }

    public void setPreviewImageBase64String(@Nullable String previewImageBase64String) {
        mPreviewImageBase64String = previewImageBase64String;
    }
}
