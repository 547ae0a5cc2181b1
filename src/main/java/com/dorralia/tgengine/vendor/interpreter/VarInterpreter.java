/*
 * Turns the text of a script expression into typed variable objects, then reads or writes their
 * values against the running game. An expression is split on dots. One part is a literal or a role
 * name. Two parts are a role property, an achievement prefixed by ACHI, or a parenthesised
 * comma-separated list of role IDs sharing one property. Property types come from the role model
 * in the launcher's roles runtime, and achievements come from its achievement runtime. Both
 * runtimes must exist before a lookup, or an IllegalStateException is thrown.
 * getRightVarInExpression takes an already parsed left variable and uses it to decide how the
 * right side is read, while getVarsFromExpression parses two sides under one common type.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;
import com.dorralia.tgengine.vendor.model.interpret.helper.VarHelper;
import com.dorralia.tgengine.vendor.model.interpret.var.AchievementVar;
import com.dorralia.tgengine.vendor.model.interpret.var.BaseVar;
import com.dorralia.tgengine.vendor.model.interpret.var.BooleanVar;
import com.dorralia.tgengine.vendor.model.interpret.var.NumberLiteralVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RolePropertyGroupVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RolePropertyVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RoleVar;
import com.dorralia.tgengine.vendor.model.interpret.var.StringLiteralVar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VarInterpreter {
    /**
     * The image suffixes are checked with endsWith, so matching is case-sensitive and "a.PNG" is
     * not treated as an image name.
     */
    private static final String ImageAcceptType_png = ".png";
    private static final String ImageAcceptType_jpg = ".jpg";
    private static final String ImageAcceptType_jpeg = ".jpeg";

    /**
     * Parses the left-hand variable of an expression; returns null if no variable can be parsed.
     */
    @Nullable
    public static BaseVar getLeftVarInExpression(String expression) {
        // Object type makes a single word parse as a RoleVar, and forceParse false keeps a role
        // property whatever its declared type.
        return getVarInExpression(expression, BaseVarType.Object, false);
    }

    /**
     * @param leftVar    used to specify the type of Object you want
     */
    @Nullable
    public static BaseVar getRightVarInExpression(String expression, BaseVar leftVar) {

        if (leftVar == null || TextUtils.isEmpty(expression)) {
            return null;
        }

        // A role on the left takes only a bare name on the right, kept as a string literal: "hero"
        // passes, while "hero.hp" gives null.
        if (VarHelper.isRoleVar(leftVar)) {
            String[] elements = expression.split("\\.");
            if (elements.length == 1) {// plain role name
                return StringLiteralVar.get(expression);
            }

            return null;
        }

        // Achievement and boolean left sides both need a boolean right side. A boolean left also
        // accepts "ACHI.name", which getVarInExpression returns as an AchievementVar. Any other
        // left kind ends here with null.
        if (!VarHelper.isRolePropertyVar(leftVar) && !VarHelper.isRolePropertyGroupVar(leftVar)) {
            if (VarHelper.isAchievementVar(leftVar)) {
                BaseVar rightVar = getVarInExpression(expression, BaseVarType.Boolean, false);
                if (VarHelper.isBooleanVar(rightVar)) {
                    return rightVar;
                }
            } else if (VarHelper.isBooleanVar(leftVar)) {
                BaseVar rightVar = getVarInExpression(expression, BaseVarType.Boolean, false);
                if (VarHelper.isBooleanVar(rightVar) || VarHelper.isAchievementVar(rightVar)) {
                    return rightVar;
                }
            }

            return null;
        }

        // Void survives only if neither branch matches, and then no literal branch below applies,
        // so the result is null.
        BaseVarType type = BaseVarType.Void;
        if (VarHelper.isRolePropertyVar(leftVar)) {
            RolePropertyVar tempLeftVar = (RolePropertyVar) leftVar;// ID not Name!!
            type = varTypeOfProperty(tempLeftVar.getRoleID(), tempLeftVar.getPropertyNameOrID());
        } else if (VarHelper.isRolePropertyGroupVar(leftVar)) {
            RolePropertyGroupVar tempLeftVar = (RolePropertyGroupVar) leftVar;
            RolePropertyVar tempRolePropertyVar;
            List rolePropertyVarList = tempLeftVar.getRolePropertyVars();
            // A group's type is taken from its first member alone.
            tempRolePropertyVar = (RolePropertyVar) rolePropertyVarList.get(0);
            type = varTypeOfProperty(tempRolePropertyVar.getRoleID(),
                    tempRolePropertyVar.getPropertyNameOrID());// 此处的Property可以为Image 为了下面的类型推算的兼容
        }

        // Image file names are accepted only for string properties, so "bg.png" is kept whole
        // rather than split at its dot into role and property.
        if (type == BaseVarType.String// image!!! 支持基本赋值方法
                && (expression.endsWith(ImageAcceptType_png)
                || expression.endsWith(ImageAcceptType_jpg) || expression.endsWith(ImageAcceptType_jpeg))) {
            return StringLiteralVar.get(expression);
        }

        String[] elements;
        BaseVar var;

        elements = expression.split("\\.");
        // For an int property, "12" gives 12 and "abc" falls back to 0. For a string property, the
        // text is kept as is. For a Void type, null is returned.
        if (elements.length == 1) {// literal
            var = null;
            if (type == BaseVarType.Int) {
                try {
                    int literalNumber = Integer.parseInt(expression);
                    var = NumberLiteralVar.get(literalNumber);
                } catch (Exception e) {
                    var = NumberLiteralVar.get(0);// 此处进行错误兼容
                }

            } else if (type == BaseVarType.String) {
                var = StringLiteralVar.get(expression);
            }
            return var;

        } else if (elements.length == 2) {// role property
            // A parenthesised group is never accepted on the right side.
            Matcher matcher = sVarGroupPattern.matcher(elements[0]);
            if (matcher.matches()) {
                return null;
            }

            String roleID = elements[0];
            String propertyNameOrID = elements[1];
            // The right property must have the same type as the left: an int hp against a string
            // name yields null.
            BaseVarType type2 = varTypeOfProperty(roleID, propertyNameOrID);
            if (type != type2) {// 其实上面的过程完全可以通过第三个参数为 true 的getVarInExpression完成的
                return null;
            }

            return RolePropertyVar.get(roleID, propertyNameOrID, type2);
        }

        return null;
    }

    @Nullable
    public static BaseVar[] getVarsFromExpression(String expression1, String expression2) {
        if (TextUtils.isEmpty(expression1) || TextUtils.isEmpty(expression2)) {
            return null;
        }

        // Each side's type is inferred separately, and whichever has the larger getValue() is used
        // to parse both. forceParse is true, so a role property must match that type exactly.
        BaseVarType varType1 = varTypeOfExpression(expression1);
        BaseVarType varType2 = varTypeOfExpression(expression2);

        BaseVarType type = BaseVarType.valueOf(Math.max(varType1.getValue(), varType2.getValue()));

        BaseVar var1 = getVarInExpression(expression1, type, true);
        BaseVar var2 = getVarInExpression(expression2, type, true);
        if (var1 != null && var2 != null //此处过滤掉RolePropertyGroupVar参与运算的可能性
                && !VarHelper.isRolePropertyGroupVar(var1) && !VarHelper.isRolePropertyGroupVar(var2)) {
            return new BaseVar[]{var1, var2};
        }

        return null;
    }

    public static int getIntegerValueOfVar(BaseVar var) {
        // This fallback is returned unchanged for any var that is neither a role property nor a
        // number literal. getIntegerValueOfProperty also returns it when the role or int property
        // can't be found.
        int ret = -456654;
        if (VarHelper.isRolePropertyVar(var)) {
            RolePropertyVar tempVar = (RolePropertyVar) var;
            ret = getIntegerValueOfProperty(tempVar.getRoleID(), tempVar.getPropertyNameOrID());
        } else if (VarHelper.isNumberLiteralVar(var)) {
            ret = ((NumberLiteralVar) var).getNumberVarValue().intValue();
        }

        return ret;
    }

    @Nullable
    public static String getStringValueOfVar(BaseVar var) {
        // Stays null for other var kinds or when the property lookup fails.
        String ret = null;
        if (VarHelper.isRolePropertyVar(var)) {
            RolePropertyVar tempVar = (RolePropertyVar) var;
            ret = getStringValueOfProperty(tempVar.getRoleID(), tempVar.getPropertyNameOrID());
        } else if (VarHelper.isStringLiteralVar(var)) {
            ret = ((StringLiteralVar) var).getStringValue();
        }

        return ret;
    }

    public static boolean getBooleanValueOfVar(BaseVar var) {
        boolean ret = false;
        // Null or any var other than a boolean literal or achievement reads as false.
        if (var == null || !(VarHelper.isBooleanVar(var) || VarHelper.isAchievementVar(var))) {
            return ret;
        }

        if (VarHelper.isBooleanVar(var)) {
            ret = ((BooleanVar) var).isValue();
        } else {
            // An achievement reads its obtained flag, and one that can't be found reads as false.
            AchievementModel tempAchivement = getAchievementRuntime()
                    .getAchievementByNameOrId(((AchievementVar) var).getNameOrId());
            if (tempAchivement != null) {
                ret = tempAchivement.isObtained();
            }
        }

        return ret;
    }

    public static void setBooleanValueOfVar(BaseVar var, boolean value) {//只是设置Achivement的值
        // Unknown achievement names are ignored without error.
        if (var == null || !VarHelper.isAchievementVar(var)) {
            return;
        }

        AchievementModel tempAchivement = getAchievementRuntime()
                .getAchievementByNameOrId(((AchievementVar) var).getNameOrId());
        if (tempAchivement != null) {
            tempAchivement.setObtained(value);
        }
    }

    /**
     * 根据表达式，推断表达式的类型
     */
    protected static BaseVarType varTypeOfExpression(String expression) {
        // Infers the type without building a var, and getVarsFromExpression uses it to choose a
        // common parse type.
        if (TextUtils.isEmpty(expression)) {
            return BaseVarType.Void;
        }

        BaseVarType type = BaseVarType.Void;//返回值

        //支持"bread."这种错误代码的兼容
        if (expression.endsWith(".")) {
            // Java's split drops trailing empty strings, so "bread." would give a single element.
            // With the space, it splits into "bread" and " " and is handled as a role property.
            expression = expression + " ";
        }

        String[] elements = expression.split("\\.");
        // Any single word that isn't exactly true or false counts as Int, including a name like
        // hero.
        if (elements.length == 1) {// for boolean and int
            if (isBooleanString(elements[0])) {
                type = BaseVarType.Boolean;
            } else {
                type = BaseVarType.Int;
            }

        } else if (elements.length == 2) {// role property or ACHI
            String firstElement = elements[0];

            //规则表达式组类型
            Matcher matcher = sVarGroupPattern.matcher(firstElement);
            // For "(r1,r2).hp", group(1) is "r1,r2", the first ID is "r1", and the type becomes
            // that of r1.hp.
            if (matcher.matches()) {//确定type
                String looperelement = elements[1];
                String subfirstElement = matcher.group(1);
                String firstSubElement = subfirstElement.split(",")[0];
                type = varTypeOfProperty(firstSubElement, looperelement);

            } else if ("ACHI".equals(firstElement)) {
                // An unknown achievement leaves the type Void.
                if (isAchievementExist(elements[1])) {
                    type = BaseVarType.Boolean;
                }
            } else {//Role and Property
                type = varTypeOfProperty(elements[0], elements[1]);
            }
        }

        return type;
    }

    protected static BaseVarType varTypeOfProperty(String roleID, String propertyNameOrID) {
        if (TextUtils.isEmpty(roleID) || TextUtils.isEmpty(propertyNameOrID)) {
            return BaseVarType.Void;
        }

        // Roles are looked up by ID only, while the property may be given by name or ID.
        RoleModel role = getRolesRuntime().getRoleById(roleID);
        if (role == null) {
            return BaseVarType.Void;
        }

        String typeString = role.getPropertyTypeByNameOrID(propertyNameOrID);
        BaseVarType type = BaseVarType.Void;
        // Any other type string, including null, maps to Void.
        if ("string".equals(typeString)) {
            type = BaseVarType.String;
        } else if ("int".equals(typeString)) {
            type = BaseVarType.Int;
        }

        return type;
    }


    protected static int getIntegerValueOfProperty(String roleID, String propertyNameOrID) {
        int ret = -456654;

        if (TextUtils.isEmpty(roleID) || TextUtils.isEmpty(propertyNameOrID)) {
            return ret;
        }

        RoleModel role = getRolesRuntime().getRoleById(roleID);
        if (role == null) {
            return ret;
        }

        String type = role.getPropertyTypeByNameOrID(propertyNameOrID);
        // The declared type is checked first, so asking for an int from a string property returns
        // the fallback without reading the value.
        if (!"int".equals(type)) {
            return ret;
        }

        ret = role.getIntegerValueForProperty(propertyNameOrID);
        return ret;
    }

    @Nullable
    protected static String getStringValueOfProperty(String roleID, String propertyNameOrID) {
        String ret = null;
        if (TextUtils.isEmpty(roleID) || TextUtils.isEmpty(propertyNameOrID)) {
            return ret;
        }

        RoleModel role = getRolesRuntime().getRoleById(roleID);
        if (role == null) {
            return ret;
        }

        String type = role.getPropertyTypeByNameOrID(propertyNameOrID);
        // Same guard as the integer reader: a non-string property yields null.
        if (!"string".equals(type)) {
            return ret;
        }

        ret = role.getStringValueForPropertyByNameOrID(propertyNameOrID);

        return ret;
    }

    protected static boolean isAchievementExist(String nameOrId) {
        if (TextUtils.isEmpty(nameOrId)) {
            return false;
        }

        AchievementRuntime acRuntime = getAchievementRuntime();
        AchievementModel achievement = acRuntime.getAchievementByNameOrId(nameOrId);
        // Existence here means the achievement runtime can resolve the name or ID right now.
        return achievement != null;
    }

    /**
     * 解析表达式中的变量，支持RolePropertyGroupVar的
     * 解析，组中的每个RolePropertyVar都进行解析
     *
     * @param type       this parameter is used for BaseVar parsing
     * @param forceParse only accept a RolePropertyVar whose property type equals type
     */
    @Nullable
    protected static BaseVar getVarInExpression(String expression, BaseVarType type, boolean forceParse) {
        if (TextUtils.isEmpty(expression)) {
            return null;
        }

        //判断表达式为图片
        if (expression.endsWith(ImageAcceptType_png)
                || expression.endsWith(ImageAcceptType_jpg) || expression.endsWith(ImageAcceptType_jpeg)) {
            return StringLiteralVar.get(expression);
        }

        BaseVar var = null;
        String[] elements;

        //支持"bread."这种错误代码的兼容
        if (expression.endsWith(".")) {
            expression = expression + " ";
        }

        elements = expression.split("\\.");
        if (elements.length == 1) {// literal
            // The requested type decides how a single word is read: string literal, int literal,
            // role name or boolean. Void and any other type give null.
            switch (type) {
                case String:
                    var = StringLiteralVar.get(expression);
                    break;
                case Int:
                    // isDigitsOnly rejects signs, so "-5" becomes 0, and an overflow such as
                    // "99999999999" fails parseInt and also becomes 0.
                    if (TextUtils.isDigitsOnly(expression)) {
                        try {
                            var = NumberLiteralVar.get(Integer.parseInt(expression));
                        } catch (NumberFormatException e) {
                            var = NumberLiteralVar.get(0);//此处作错误兼容
                        }
                    } else {
                        var = NumberLiteralVar.get(0);//此处作错误兼容
                    }
                    break;
                case Object:
                    var = RoleVar.get(expression);
                    break;
                case Boolean:
                    // Only exact lowercase true or false parse; anything else leaves null.
                    if (isBooleanString(expression)) {
                        var = BooleanVar.get("true".equals(expression));
                    }
                    break;
                default:
                    break;
            }

        } else if (elements.length == 2) {
            // A leading dot, as in ".hp", leaves an empty first part and yields null.
            if (TextUtils.isEmpty(elements[0]) || TextUtils.isEmpty(elements[1])) {
                return null;
            }

            Matcher matcher = sVarGroupPattern.matcher(elements[0]);
            if (matcher.matches()) {//支持RolePropertyGroupVar的解析，它不支持BooleanVar的解析
                String roleIDsString = matcher.group(1);
                String propertyNameOrID = elements[1];

                // IDs are taken verbatim after splitting on commas. Each is rebuilt as
                // "id.property" and parsed recursively with the same type and forceParse, and
                // members that fail to parse are dropped.
                String[] roleIDs = roleIDsString.split(",");
                List<RolePropertyVar> rolePropertyVarList = new ArrayList<>(roleIDs.length);
                for (int i = 0; i < roleIDs.length; i++) {
                    RolePropertyVar rpvar = (RolePropertyVar) getVarInExpression(
                            String.format("%s.%s", roleIDs[i], propertyNameOrID),
                            type, forceParse);
                    if (rpvar != null) {
                        rolePropertyVarList.add(rpvar);
                    }
                }

                // A group whose members all failed gives null rather than an empty group.
                if (rolePropertyVarList.size() > 0) {
                    var = RolePropertyGroupVar.getVarWithRolePropertyVars(rolePropertyVarList);
                }

            } else if ("ACHI".equals(elements[0])) {
                String nameOrId = elements[1];
                // An achievement must already exist in the runtime to be parsed; otherwise null is
                // returned.
                if (isAchievementExist(nameOrId)) {
                    var = AchievementVar.get(nameOrId);
                }

            } else {//support object property(use type to filter) and RolePropertyVar
                String roleID = elements[0];
                String propertyNameOrID = elements[1];

                if (TextUtils.isEmpty(roleID) || TextUtils.isEmpty(propertyNameOrID)) {
                    return null;
                }

                // With forceParse and type Int, a string property such as hero.name yields null.
                // Without it, the var is tagged with the property's actual type, which is Void for
                // an unknown role or property.
                if (forceParse) {
                    RolePropertyVar rpVar = RolePropertyVar.get(roleID, propertyNameOrID, type);
                    BaseVarType typeOfProperty = varTypeOfProperty(roleID, propertyNameOrID);
                    if (typeOfProperty == type) {
                        var = rpVar;
                    }
                } else {
                    BaseVarType typeOfProperty = varTypeOfProperty(roleID, propertyNameOrID);
                    var = RolePropertyVar.get(roleID, propertyNameOrID, typeOfProperty);
                }
            }
        }

        return var;
    }

    @NonNull
    private static RolesRuntime getRolesRuntime() {
        // Both runtimes come from the launcher singleton, and a missing one is thrown as a setup
        // error rather than returned as null.
        RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
        if (rolesRuntime == null) {
            throw new IllegalStateException("The RolesRuntime is null unexpectedly");
        }
        return rolesRuntime;
    }

    @NonNull
    private static AchievementRuntime getAchievementRuntime() {
        AchievementRuntime runtime = GameLauncher.getInstance().getAchievementRuntime();
        if (runtime == null) {
            throw new IllegalStateException("The AchievementRuntime is null unexpectedly");
        }
        return runtime;
    }

    //-------------助手方法-----------

    private static boolean isBooleanString(String expression) {
        // Case-sensitive, so "True" is not a boolean string and counts as Int in
        // varTypeOfExpression.
        return "true".equals(expression) || "false".equals(expression);
    }

    /**
     * Used with matches(), so the whole first part must be in parentheses. For "(a,b)", the group
     * captures "a,b".
     */
    private static final Pattern sVarGroupPattern = Pattern.compile("\\((.*?)\\)");

}
