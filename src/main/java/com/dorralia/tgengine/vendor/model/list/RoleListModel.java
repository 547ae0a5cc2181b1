/*
 * Gson target for a JSON object whose "roles" array fills mRoles, and getRoles hands that list
 * back unchanged, or null if the key was missing.
 */
package com.dorralia.tgengine.vendor.model.list;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;

import java.util.List;

/**
 * Root of script/roles.json: {"roles": [...]}
 */
public class RoleListModel {
    @SerializedName("roles")
    private List<RoleModel> mRoles;

    public List<RoleModel> getRoles() {
        return mRoles;
    }
}
