/*
 * Resolves expression components to values. A component starting with "R" is read as
 * "<roleId>.<property>" and looked up in the RolesRuntime held by the GameLauncher singleton,
 * while a component starting with "int" is taken as literal text after that prefix. The integer
 * and string getters combine the role and property-name lookups, and return 0 or null when nothing
 * is found.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;

public class ExpComponentInterpreter {
    public static final String EXP_COMPONENT_PREFIX_role = "R";
    public static final String EXP_COMPONENT_PREFIX_scene = "S";
    public static final String EXP_COMPONENT_PREFIX_location = "L";
    public static final String EXP_COMPONENT_PREFIX_game = "G";

    /*
     * 从表达式（例如："R022.StrengthValue"）中获取角色模型（RoleModel）
     *
     * @param expComponent 表达式组件（例如："R022.StrengthValue"）
     *
     * @return 角色模型
     */
    @Nullable
    public static RoleModel getRoleModelFromExpComponent(String expComponent) {
        RoleModel roleModel = null;
        if (TextUtils.isEmpty(expComponent) || !expComponent.startsWith(EXP_COMPONENT_PREFIX_role)) {
            return roleModel;
        }

        // split takes a regex, so the dot is escaped. The role ID keeps its prefix, so
        // "R022.StrengthValue" looks up "R022", and segments after the second are ignored.
        String[] attributes = expComponent.split("\\.");
        if (attributes.length < 2) {
            return roleModel;
        }

        String roleId = attributes[0];
        GameLauncher gameLauncher = GameLauncher.getInstance();
        RolesRuntime rolesRuntime = gameLauncher.getRolesRuntime();
        // Null when the roles runtime has not been set up, the same result as for an unknown ID.
        if (rolesRuntime != null) {
            roleModel = rolesRuntime.getRoleById(roleId);
        }

        return roleModel;
    }

    /*
     * 从表达式（例如："R022.StrengthValue"）中获取属性模型（RolePropertyModel）的名称
     *
     * @param expComponent 表达式组件（例如："R022.StrengthValue"）
     *
     * @return 属性模型的名称
     */
    @Nullable
    public static String getPropertyNameFromExpComponent(String expComponent) {
        String propertyName = null;
        if (TextUtils.isEmpty(expComponent) || !expComponent.startsWith(EXP_COMPONENT_PREFIX_role)) {
            return propertyName;
        }

        String[] attributes = expComponent.split("\\.");
        if (attributes.length < 2) {
            return propertyName;
        }

        // Example: "R022.StrengthValue.x" gives "StrengthValue".
        propertyName = attributes[1];
        return propertyName;
    }

    /*
     * 从表达式（例如："R022.StrengthValue"）中获取属性模型（RolePropertyModel）的整数值
     * 因为没有对未找到属性值的可能的错误标识，因此用 0 表示未找到，有潜在的 bug 隐患
     *
     * @param expComponent 表达式组件（例如："R022.StrengthValue"）
     *
     * @return 整数值
     */
    public static int getIntegerValueFromExpComponent(String expComponent) {
        int value = 0;
        if (TextUtils.isEmpty(expComponent)) {
            return value;
        }

        // A component that matches neither prefix returns 0.
        if (expComponent.startsWith(EXP_COMPONENT_PREFIX_role)) {
            RoleModel roleModel = getRoleModelFromExpComponent(expComponent);
            String propertyName = getPropertyNameFromExpComponent(expComponent);

            if (roleModel != null && !TextUtils.isEmpty(propertyName)) {
                value = roleModel.getIntegerValueForProperty(propertyName);
            }
        } else if (expComponent.startsWith("int")) {
            // The substring skips "int" plus one more character, so "intX42" yields "42".
            // Integer.valueOf throws NumberFormatException when the rest is not a decimal integer,
            // and substring throws when the component is exactly "int".
            String valueStr = expComponent.substring("int".length() + 1);
            value = Integer.valueOf(valueStr);
        }

        return value;
    }

    /*
     * 从表达式（例如："R022.StrengthValue"）中获取属性模型（RolePropertyModel）的字符串值
     * 以 "int" 开头的表达式则取其前缀之后的部分
     *
     * @param expComponent 表达式组件（例如："R022.StrengthValue"）
     *
     * @return 字符串值
     */
    @Nullable
    public static String getStringValueFromExpComponent(String expComponent) {
        String stringValue = null;

        if (TextUtils.isEmpty(expComponent)) {
            return stringValue;
        }

        if (expComponent.startsWith(EXP_COMPONENT_PREFIX_role)) {
            RoleModel roleModel = getRoleModelFromExpComponent(expComponent);
            String propertyName = getPropertyNameFromExpComponent(expComponent);

            if (roleModel != null && !TextUtils.isEmpty(propertyName)) {
                stringValue = roleModel.getStringValueForPropertyByNameOrID(propertyName);
            }
        } else if (expComponent.startsWith("int")) {
            // The literal text is returned as it is, without checking that it is numeric.
            stringValue = expComponent.substring("int".length() + 1);
        }

        return stringValue;
    }
}
