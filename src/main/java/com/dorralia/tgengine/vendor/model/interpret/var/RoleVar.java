/*
 * A role reference of type Object, whose value of 4 is the highest in BaseVarType. It holds only
 * the role id.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 角色变量，例如 "RMAIN"
 */
public class RoleVar extends BaseVar {
    private String mRoleID;

    private RoleVar(String roleID) {
        super(BaseVarType.Object);
        mRoleID = roleID;
    }

    public static RoleVar get(String roleID) {
        return new RoleVar(roleID);
    }

    public String getRoleID() {
        return mRoleID;
    }
}
