/*
 * Groups several RolePropertyVar entries under one expression variable. The group's type is taken
 * once from the first entry and is not compared with the others. An empty list makes the
 * constructor throw IndexOutOfBoundsException.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import java.util.List;

/**
 * 角色属性组变量 "(角色ID1,角色ID2).属性名或ID"，类型取自组中第一个属性
 */
public class RolePropertyGroupVar extends BaseVar {
    private List<RolePropertyVar> mRolePropertyVars;

    private RolePropertyGroupVar(List<RolePropertyVar> rolePropertyVars) {
        super(rolePropertyVars.get(0).getType());
        // The list is kept as passed, so later changes to it show through getRolePropertyVars.
        mRolePropertyVars = rolePropertyVars;
    }

    /**
     * rolePropertyVars must hold at least one var.
     */
    public static RolePropertyGroupVar getVarWithRolePropertyVars(List<RolePropertyVar> rolePropertyVars) {
        return new RolePropertyGroupVar(rolePropertyVars);
    }

    public List<RolePropertyVar> getRolePropertyVars() {
        return mRolePropertyVars;
    }
}
