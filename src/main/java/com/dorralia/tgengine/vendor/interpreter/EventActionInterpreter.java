/*
 * Executes event action strings that change game state: role property values, the choice of main
 * role, and obtained achievements. An action is split on "@_@" into either a left operand, an
 * assignment operator and a right operand, or those plus a math operator and a second operand,
 * meaning left = right op second. interpretEventModels is the batch entry point: it runs ordinary
 * actions first, then the achievement actions it set aside, then refreshes achievement status if
 * any ordinary action succeeded, and finally notifies achievement listeners. Role and achievement
 * state comes from the GameLauncher singleton's RolesRuntime and AchievementRuntime.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.util.LogUtil;
import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.EventModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.AssignOperatorType;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;
import com.dorralia.tgengine.vendor.model.interpret.helper.VarHelper;
import com.dorralia.tgengine.vendor.model.interpret.operator.AssignOperator;
import com.dorralia.tgengine.vendor.model.interpret.operator.MathOperator;
import com.dorralia.tgengine.vendor.model.interpret.var.AchievementVar;
import com.dorralia.tgengine.vendor.model.interpret.var.BaseVar;
import com.dorralia.tgengine.vendor.model.interpret.var.LiteralVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RolePropertyGroupVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RolePropertyVar;
import com.dorralia.tgengine.vendor.model.interpret.var.RoleVar;
import com.dorralia.tgengine.vendor.model.interpret.var.StringLiteralVar;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件行为解析
 */

public class EventActionInterpreter {

    /**
     * 解析事件行为
     *
     * @param action 事件行为，各组件由 "@_@" 分隔
     *
     * @return 事件行为是否解析成功
     */
    public static boolean interpretEventAction(String action) {
        boolean isSuccess = false;

        if (TextUtils.isEmpty(action)) {
            return false;
        }

        // Three parts mean a plain or compound assignment. Five parts mean the assigned value is
        // computed from two operands, e.g. "L@_@=@_@A@_@+@_@B" sets L to A + B. Any other count is
        // logged and reported as a failure.
        String[] components = action.split("@_@");
        if (components.length == 3) {
            isSuccess = interpreterThreeComponentsAction(components);
        } else if (components.length == 5) {
            isSuccess = interpreterFiveComponentsAction(components);
        } else {
            LogUtil.w("Invalid components count of action");
        }

        return isSuccess;
    }

    /**
     * 解析事件行为模型列表
     *
     * @param models 事件行为模型列表
     */
    public static void interpretEventModels(List<EventModel> models) {
        // A null list returns before anything runs, so no refresh or notification happens; an
        // empty list still reaches the notification at the end.
        if (models == null) {
            return;
        }

        // 成就
        List<String> achievementActions = new ArrayList<>(0);
        // 事件行为解析结果
        boolean interpreterResult = false;

        for (int i = 0; i < models.size(); i++) {
            EventModel eventModel = models.get(i);
            if (eventModel == null) {
                continue;
            }

            String eventAction = eventModel.getAction();
            // Actions starting with "ACHI" are deferred until every other action in the list has
            // run, so achievement grants are handled after the property changes of the same batch,
            // whatever their position in the list.
            if (!TextUtils.isEmpty(eventAction) && eventAction.startsWith("ACHI")) {
                // 延时解析成就行为
                achievementActions.add(eventAction);
                continue;
            }

            boolean isSuccess = interpretEventAction(eventAction);
            // 任一事件行为解析成功，全局解析结果即为“成功”
            interpreterResult |= isSuccess;

            if (!isSuccess) {
                LogUtil.w(String.format("Cannot interpret action: %s", eventAction));
            }
        }

        // 成就行为解析
        interpreterAchievements(achievementActions);

        // 更新成就状态
        if (interpreterResult) {
            // Status is refreshed only when some ordinary action succeeded; the deferred
            // achievement actions do not count. refreshAchievementStatus skips a missing
            // AchievementRuntime without an error.
            refreshAchievementStatus();
        }

        // Runs on every call with a non-null list, even when nothing changed, and throws
        // IllegalStateException if the AchievementRuntime is missing.
        getAchievementRuntime().notifyAchievementObtained();
    }

    /**
     * 更新成就状态
     */
    private static void refreshAchievementStatus() {
        GameLauncher gameLauncher = GameLauncher.getInstance();
        AchievementRuntime achievementRuntime = gameLauncher.getAchievementRuntime();

        if (achievementRuntime != null) {
            achievementRuntime.refreshAchievementStatus();
        }
    }

    /**
     * 解析成就
     *
     * @param achievementActions 成就行为列表
     */
    private static void interpreterAchievements(List<String> achievementActions) {
        if (achievementActions == null) {
            return;
        }

        // Names are collected first and passed to the runtime in a single call, which is made even
        // when the list is empty.
        List<String> achievementNameOrIds = new ArrayList<>(0);
        String actionError = "Invalid expression: %s";

        for (String actionExpression : achievementActions) {
            String[] components = actionExpression.split("@_@");
            // Only the three-part form is accepted for achievements; other entries are skipped
            // without a log message.
            if (components.length != 3) {
                continue;
            }

            String assignOperatorSign = components[1];
            AssignOperator assignOperator = OperatorInterpreter.assignOperatorWithSign(assignOperatorSign);
            // Only plain assignment is allowed, the left operand must be an achievement variable,
            // and the right operand must evaluate to true. An action that sets an achievement to
            // false is logged and ignored, so nothing here takes an achievement away.
            if (assignOperator == null || assignOperator.getType() != AssignOperatorType.Assign) {
                LogUtil.w(String.format(actionError, actionExpression));
                continue;
            }

            String leftExpression = components[0];
            String rightExpression = components[2];
            BaseVar[] baseVars = VarInterpreter.getVarsFromExpression(leftExpression, rightExpression);
            if (baseVars == null || !VarHelper.isAchievementVar(baseVars[0])) {
                LogUtil.w(String.format(actionError, actionExpression));
                continue;
            }

            boolean obtain = VarInterpreter.getBooleanValueOfVar(baseVars[1]);
            if (!obtain) {
                LogUtil.w(String.format(actionError, actionExpression));
                continue;
            }

            AchievementVar achievementVar = (AchievementVar) baseVars[0];
            achievementNameOrIds.add(achievementVar.getNameOrId());
        }

        getAchievementRuntime().obtainAchievementsByNameOrIdList(achievementNameOrIds);
    }

    /**
     * 解析包含三个组件（左值、赋值运算符、右值）的事件行为
     *
     * @param components 行为组件
     *
     * @return 行为是否执行成功
     */
    private static boolean interpreterThreeComponentsAction(String[] components) {
        boolean isSuccess = false;

        String leftExpression = components[0];
        String assignOperatorSign = components[1];
        String rightExpression = components[2];

        // Parts are resolved in the order left, operator, right, stopping at the first one that
        // fails. The left variable is passed in when the right operand is resolved, so the left
        // must be parsed first.
        BaseVar leftVar = VarInterpreter.getLeftVarInExpression(leftExpression);
        if (leftVar == null) {
            return false;
        }

        AssignOperator assignOperator = OperatorInterpreter.assignOperatorWithSign(assignOperatorSign);
        if (assignOperator == null) {
            return false;
        }

        BaseVar rightVar = VarInterpreter.getRightVarInExpression(rightExpression, leftVar);
        if (rightVar == null) {
            return false;
        }

        // The math operator and the second operand are null for this form.
        isSuccess = interpreterVarExpression(leftVar, assignOperator, rightVar, null, null);

        return isSuccess;
    }

    /**
     * 解析包含五个组件（左值、赋值运算符、右值、数学运算符、右值）的事件行为
     *
     * @param components 行为组件
     *
     * @return 行为是否执行成功
     */
    private static boolean interpreterFiveComponentsAction(String[] components) {
        boolean isSuccess = false;

        String leftExpression = components[0];
        String assignOperatorSign = components[1];
        String rightExpression = components[2];
        String mathOperatorSign = components[3];
        String mathRightExpression = components[4];

        BaseVar leftVar = VarInterpreter.getLeftVarInExpression(leftExpression);
        if (leftVar == null) {
            return false;
        }

        AssignOperator assignOperator = OperatorInterpreter.assignOperatorWithSign(assignOperatorSign);
        if (assignOperator == null) {
            return false;
        }

        BaseVar rightVar = VarInterpreter.getRightVarInExpression(rightExpression, leftVar);
        if (rightVar == null) {
            return false;
        }

        MathOperator mathOperator = OperatorInterpreter.mathOperatorWithSign(mathOperatorSign);
        if (mathOperator == null) {
            return false;
        }

        // The second operand is resolved against the left variable as well, like the first one.
        BaseVar mathRightVar = VarInterpreter.getRightVarInExpression(mathRightExpression, leftVar);
        if (mathRightVar == null) {
            return false;
        }

        isSuccess = interpreterVarExpression(leftVar, assignOperator, rightVar, mathOperator, mathRightVar);

        return isSuccess;
    }

    /**
     * 以给定变量为左值执行行为
     *
     * @param leftVar        语义操作变量（左值）
     * @param assignOperator 赋值运算符
     * @param firstVar       第一个右值变量
     * @param mathOperator   数学运算符
     * @param secondVar      第二个右值变量
     *
     * @return 行为执行是否成功
     */
    private static boolean interpreterVarExpression(BaseVar leftVar,
                                                    AssignOperator assignOperator, @Nullable BaseVar firstVar,
                                                    @Nullable MathOperator mathOperator, @Nullable BaseVar secondVar) {
        boolean isSuccess = false;

        if (leftVar instanceof LiteralVar) {
            // 字面值变量不能作为左值
            return isSuccess;
        }

        // Assigning to a role variable selects the main role. Only the role ID "RMAIN" with plain
        // "=" and no math operator is accepted, and the right operand must be a string literal
        // holding the ID of an existing role.
        if (VarHelper.isRoleVar(leftVar)) {
            RoleVar roleVar = (RoleVar) leftVar;
            if (!"RMAIN".equals(roleVar.getRoleID()) || assignOperator.getType() != AssignOperatorType.Assign
                    || mathOperator != null) {
                return false;
            }

            StringLiteralVar left;
            // Exactly one of firstVar and secondVar may carry the literal, and having both is
            // rejected; when firstVar is null the literal is taken from secondVar.
            if (firstVar != null) {
                if (!VarHelper.isStringLiteralVar(firstVar) || secondVar != null) {
                    return false;
                }

                left = (StringLiteralVar) firstVar;
            } else {
                if (secondVar == null || !VarHelper.isStringLiteralVar(secondVar)) {
                    return false;
                }

                left = (StringLiteralVar) secondVar;
            }

            RolesRuntime rolesRuntime = getRolesRuntime();
            RoleModel roleModel = rolesRuntime.getRoleById(left.getStringValue());
            // An unknown role ID fails and leaves the current main role unchanged.
            if (roleModel == null) {
                return false;
            }

            rolesRuntime.selectMainRole(roleModel);
            isSuccess = true;
        } else if (VarHelper.isRolePropertyVar(leftVar)) {
            RolePropertyVar propertyVar = (RolePropertyVar) leftVar;

            // Only Int and String properties are handled; a property of any other type leaves the
            // result false.
            if (propertyVar.getType() == BaseVarType.Int) {
                isSuccess = calculateIntegerOperation(propertyVar, assignOperator, firstVar, mathOperator, secondVar);
            } else if (propertyVar.getType() == BaseVarType.String) {
                isSuccess = calculateStringOperation(propertyVar, assignOperator, firstVar, mathOperator, secondVar);
            }
        } else if (VarHelper.isRolePropertyGroupVar(leftVar)) {
            RolePropertyGroupVar varGroup = (RolePropertyGroupVar) leftVar;
            List<RolePropertyVar> vars = varGroup.getRolePropertyVars();

            // A null or empty group fails outright rather than counting as a success with nothing
            // to do.
            if (vars == null || vars.size() == 0) {
                return false;
            }

            // Each member is handled recursively. A failing member makes the overall result false,
            // but it does not stop the loop or undo values already written to earlier members.
            isSuccess = true;
            for (int i = 0; i < vars.size(); i++) {
                RolePropertyVar propertyVar = vars.get(i);
                boolean result = interpreterVarExpression(propertyVar, assignOperator, firstVar, mathOperator, secondVar);
                isSuccess &= result;
            }
        }

        return isSuccess;
    }

    /**
     * 对整数型属性执行赋值或运算
     *
     * @param propertyVar    整数型语义操作变量（左值）
     * @param assignOperator 赋值运算符
     * @param firstVar       第一个右值变量
     * @param mathOperator   数学运算符
     * @param secondVar      第二个右值变量
     *
     * @return 计算是否成功
     */
    private static boolean calculateIntegerOperation(RolePropertyVar propertyVar,
                                                     AssignOperator assignOperator, @Nullable BaseVar firstVar,
                                                     @Nullable MathOperator mathOperator, @Nullable BaseVar secondVar) {
        boolean isSuccess = false;

        // There are three cases. "=" with a math operator computes first op second. A compound
        // operator together with two operands is rejected. Everything else is a plain or compound
        // assignment with one right value.
        if (assignOperator.getType() == AssignOperatorType.Assign && mathOperator != null) {
            if (firstVar == null || secondVar == null) {
                return false;
            }

            int firstValue = VarInterpreter.getIntegerValueOfVar(firstVar);
            int secondValue = VarInterpreter.getIntegerValueOfVar(secondVar);
            int leftValue = VarInterpreter.getIntegerValueOfVar(propertyVar);

            // -456654 表示无法取得整数值
            if (leftValue == -456654 || firstValue == -456654 || secondValue == -456654) {
                return false;
            }

             /* 右值 */
            int value;
            // This is Java int arithmetic: division truncates toward zero and the remainder takes
            // the sign of the dividend, e.g. 7 / 2 = 3 and -7 % 3 = -1. Results beyond the int
            // range wrap without error.
            switch (mathOperator.getType()) {
                case Add:
                    value = firstValue + secondValue;
                    break;
                case Minus:
                    value = firstValue - secondValue;
                    break;
                case Multiply:
                    value = firstValue * secondValue;
                    break;
                case Divide:
                    // 除数不能为0
                    if (secondValue == 0) {
                        return false;
                    }
                    value = firstValue / secondValue;
                    break;
                case Mode:
                    // 除数不能为0
                    if (secondValue == 0) {
                        return false;
                    }
                    value = firstValue % secondValue;
                    break;
                default:
                    return false;
            }

            // The value is written only if the role exists; otherwise the method fails and changes
            // nothing.
            RoleModel roleModel = getRolesRuntime().getRoleById(propertyVar.getRoleID());
            if (roleModel != null) {
                roleModel.setIntegerValueForProperty(propertyVar.getPropertyNameOrID(), value);
                isSuccess = true;
            }
        } else if (assignOperator.getType() != AssignOperatorType.Assign && firstVar != null && secondVar != null) {
            return false;
        } else {

            // 表达式中存在赋值运算符
            int rightValue = VarInterpreter.getIntegerValueOfVar(firstVar);
            if (rightValue == -456654) {
                rightValue = VarInterpreter.getIntegerValueOfVar(secondVar);
            }
            if (rightValue == -456654) {
                return false;
            }

            // The current value is needed by the compound operators, and it must be readable even
            // for plain "=", which then overwrites it.
            int assignValue = VarInterpreter.getIntegerValueOfVar(propertyVar);
            if (assignValue == -456654) {
                return false;
            }

            switch (assignOperator.getType()) {
                case Assign:
                    assignValue = rightValue;
                    break;
                case PlusAssign:
                    assignValue += rightValue;
                    break;
                case MinusAssign:
                    assignValue -= rightValue;
                    break;
                case MultiplyAssign:
                    assignValue *= rightValue;
                    break;
                case DivideAssign:
                    // 除数不能为0
                    if (rightValue == 0) {
                        return false;
                    }
                    assignValue /= rightValue;
                    break;
                case ModeAssign:
                    // 除数不能为0
                    if (rightValue == 0) {
                        return false;
                    }
                    assignValue %= rightValue;
                    break;
                default:
                    return false;
            }

            RoleModel roleModel = getRolesRuntime().getRoleById(propertyVar.getRoleID());
            if (roleModel != null) {
                roleModel.setIntegerValueForProperty(propertyVar.getPropertyNameOrID(), assignValue);
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * 对字符串型属性执行赋值
     *
     * @param propertyVar    字符串型语义操作变量（左值）
     * @param assignOperator 赋值运算符
     * @param firstVar       第一个右值变量
     * @param mathOperator   数学运算符
     * @param secondVar      第二个右值变量
     *
     * @return 赋值是否成功
     */
    private static boolean calculateStringOperation(RolePropertyVar propertyVar,
                                                    AssignOperator assignOperator, @Nullable BaseVar firstVar,
                                                    @Nullable MathOperator mathOperator, @Nullable BaseVar secondVar) {
        boolean isSuccess = false;

        // Strings support only plain assignment with no math operator, so "+=" or a five-part form
        // fails.
        if (assignOperator.getType() != AssignOperatorType.Assign || mathOperator != null) {
            return false;
        }

        // firstVar is used when it yields a string, otherwise secondVar; if neither does, nothing
        // is written.
        String rightValue = VarInterpreter.getStringValueOfVar(firstVar);
        if (rightValue == null) {
            rightValue = VarInterpreter.getStringValueOfVar(secondVar);
        }
        if (rightValue == null) {
            return false;
        }

        RoleModel roleModel = getRolesRuntime().getRoleById(propertyVar.getRoleID());
        if (roleModel != null) {
            roleModel.setStringValueForPropertyByNameOrID(propertyVar.getPropertyNameOrID(), rightValue);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Throws IllegalStateException instead of returning null, so callers here use the result
     * without a null check; any action that touches roles needs the runtime to be set up first.
     */
    @NonNull
    private static RolesRuntime getRolesRuntime() {
        GameLauncher gameLauncher = GameLauncher.getInstance();
        RolesRuntime rolesRuntime = gameLauncher.getRolesRuntime();
        if (rolesRuntime == null) {
            throw new IllegalStateException("The rolesRuntime is null unexpectedly");
        }

        return rolesRuntime;
    }

    /**
     * Same contract as getRolesRuntime, applied to the achievement runtime that is used for
     * granting achievements and for notification.
     */
    @NonNull
    private static AchievementRuntime getAchievementRuntime() {
        GameLauncher gameLauncher = GameLauncher.getInstance();
        AchievementRuntime achievementRuntime = gameLauncher.getAchievementRuntime();
        if (achievementRuntime == null) {
            throw new IllegalStateException("The achievementRuntime is null unexpectedly");
        }

        return achievementRuntime;
    }
}
