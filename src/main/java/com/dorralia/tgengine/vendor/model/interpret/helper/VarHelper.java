/*
 * Tests which concrete kind of interpreter variable a BaseVar is: each public check passes one
 * target class to isMemberOfClass, which gives the answer. Callers can branch on these checks
 * before casting.
 */
package com.dorralia.tgengine.vendor.model.interpret.helper;

import com.dorralia.tgengine.vendor.model.interpret.var.AchievementVar;
import com.dorralia.tgengine.vendor.model.interpret.var.BaseVar;
import com.dorralia.tgengine.vendor.model.interpret.var.BooleanVar;
import com.dorralia.tgengine.vendor.model.interpret.var.NumberLiteralVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RolePropertyGroupVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RolePropertyVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RoleVar;
import com.dorralia.tgengine.vendor.model.interpret.var.StringLiteralVar;

public class VarHelper {
    public static boolean isRolePropertyVar(BaseVar var) {
        return isMemberOfClass(var, RolePropertyVar.class);
    }

    public static boolean isRoleVar(BaseVar var) {
        return isMemberOfClass(var, RoleVar.class);
    }

    public static boolean isNumberLiteralVar(BaseVar var) {
        return isMemberOfClass(var, NumberLiteralVar.class);
    }

    public static boolean isStringLiteralVar(BaseVar var) {
        return isMemberOfClass(var, StringLiteralVar.class);
    }

    public static boolean isRolePropertyGroupVar(BaseVar var) {
        return isMemberOfClass(var, RolePropertyGroupVar.class);
    }

    public static boolean isAchievementVar(BaseVar var) {
        return isMemberOfClass(var, AchievementVar.class);
    }

    public static boolean isBooleanVar(BaseVar var) {
        return isMemberOfClass(var, BooleanVar.class);
    }

    /**
     * Compares runtime classes exactly rather than using instanceof, so an instance of a subclass
     * of tClass returns false. A null var returns false instead of throwing.
     */
    private static boolean isMemberOfClass(BaseVar var, Class<? extends BaseVar> tClass) {
        return var != null && var.getClass() == tClass;
    }
}
