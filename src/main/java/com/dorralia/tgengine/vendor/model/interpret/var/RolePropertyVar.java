/*
 * A variable naming one property of one role. Its type is supplied by the caller at creation
 * rather than worked out here, so the caller decides how the property's value is read.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 角色属性变量 "角色ID.属性名或ID"，类型为该属性的类型
 */
public class RolePropertyVar extends BaseVar {
    private String mRoleID;
    private String mPropertyNameOrID;

    private RolePropertyVar(String roleID, String propertyNameOrID, BaseVarType type) {
        super(type);
        mRoleID = roleID;
        mPropertyNameOrID = propertyNameOrID;
    }

    public static RolePropertyVar get(String roleID, String propertyNameOrID, BaseVarType type) {
        return new RolePropertyVar(roleID, propertyNameOrID, type);
    }

    public String getRoleID() {
        return mRoleID;
    }

    public String getPropertyNameOrID() {
        return mPropertyNameOrID;
    }
}
