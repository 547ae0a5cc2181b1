/*
 * Loads one game's roles from "<gameId>/script/roles.json", indexes those with a non-empty object
 * id, and answers role lookups. getRoleById sends the main-role id to whatever selectMainRole
 * stored, and ids RoleHelper treats as empty to a new placeholder, before falling back to the
 * index.
 */
package com.dorralia.tgengine.vendor.controller;

import android.text.TextUtils;

import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;
import com.dorralia.tgengine.vendor.model.helper.RoleHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Runtime system for roles, you can get any role model from
 * {@link RolesRuntime#getRoleById(String)}
 */
public class RolesRuntime {
    private List<RoleModel> mAllRunningRoleModels;
    private HashMap<String, RoleModel> mAllRolesInfo;
    /**
     * Null until selectMainRole is called, so main-role lookups return null before then.
     */
    private RoleModel mMainRole = null;

    public RolesRuntime(GameModel gameModel) {
        mAllRunningRoleModels = ModelsParser.getRoleModelFromFile(
                String.format("%s/script/roles.json", gameModel.getObjectId()));

        mAllRolesInfo = new HashMap<>();
        if (mAllRunningRoleModels != null) {
            for (RoleModel roleModel : mAllRunningRoleModels) {
                if (!TextUtils.isEmpty(roleModel.getObjectID())) {
                    mAllRolesInfo.put(roleModel.getObjectID(), roleModel);
                }
            }
        }
    }

    public RoleModel getRoleById(String roleId) {
        if (RoleHelper.isMainRole(roleId)) {
            return mMainRole;
        } else if (RoleHelper.isRoleEmpty(roleId)) {
            // A new placeholder each call, carrying only the id; it is never added to the index or
            // list.
            RoleModel placeholderRole = new RoleModel();
            placeholderRole.setObjectID(roleId);
            return placeholderRole;
        }
        return mAllRolesInfo.get(roleId);
    }

    /**
     * Select the main role of the game.
     *
     * @param roleModel the role that the user select to be the main role
     */
    public void selectMainRole(RoleModel roleModel) {
        mMainRole = roleModel;
    }

    public List<RoleModel> getAllRunningRoleModels() {
        return mAllRunningRoleModels;
    }

    public RoleModel getMainRole() {
        return mMainRole;
    }
}
