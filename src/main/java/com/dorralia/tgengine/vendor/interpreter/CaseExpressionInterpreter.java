/*
 * Picks the next scene for a condition by testing case expressions in order and returning the
 * scene ID of the first case that holds. An expression is parsed in three layers: "@|@" separates
 * alternatives (logical OR), "@&@" joins comparisons inside an alternative (logical AND), and
 * "@_@" splits one comparison into left operand, operator and right operand. Operands and
 * operators are resolved through VarInterpreter and OperatorInterpreter, and compare applies the
 * operator only when both operands have the same type.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.vendor.model.dsl.CaseModel;
import com.dorralia.tgengine.vendor.model.dsl.ConditionModel;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.LogicCompareOperatorType;
import com.dorralia.tgengine.vendor.model.interpret.operator.LogicCompareOperator;
import com.dorralia.tgengine.vendor.model.interpret.var.BaseVar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CaseExpressionInterpreter {

    /*
     * 解析条件模型，得到满足条件的 Case 的下一个场景ID
     *
     * @param conditionModel 条件模型
     *
     * @return 下一个场景ID
     */
    @Nullable
    public static String getNextSceneIDOfCondition(ConditionModel conditionModel) {
        // Stays null when conditionModel is null, or when no case matches and there is no default
        // case.
        String nextSceneID = null;

        if (conditionModel != null) {
            List<CaseModel> caseModels = new ArrayList<>(0);
            // Case 数量
            int caseSize = conditionModel.getCaseSize();
            // Case 列表
            List<CaseModel> cases = conditionModel.getCases();

            // 提取带表达式的 Case，无表达式的 Case 作为默认 Case
            CaseModel defaultCaseModel = null;
            // Loops getCaseSize() times over the case list. Null entries are skipped, and a case
            // with an empty expression is held aside as the default; if several exist, only the
            // last one seen is kept.
            for (int i = 0; i < caseSize; i++) {
                CaseModel caseModel = cases.get(i);
                if (caseModel == null) {
                    continue;
                }

                if (TextUtils.isEmpty(caseModel.getExpression())) {
                    defaultCaseModel = caseModel;
                    continue;
                }
                caseModels.add(caseModel);
            }

            // 随机打乱 Case 顺序
            if (conditionModel.isRandom()) {
                // Only the expression cases are shuffled, so with isRandom the case that wins is
                // drawn at random from those that hold, while the default stays outside the
                // shuffle.
                Collections.shuffle(caseModels);
            }
            if (defaultCaseModel != null) {
                // The default goes last so it is reached only after every expression case has
                // failed; getNextSceneIDOfCaseModels returns an empty-expression case as soon as
                // it meets one, so any earlier position would hide the cases after it.
                caseModels.add(defaultCaseModel);
            }

            // 解析表达式找到一个满足条件的 Case
            nextSceneID = getNextSceneIDOfCaseModels(caseModels);
        }

        return nextSceneID;
    }

    /*
     * 解析 Case 列表中的表达式，得到满足条件的 Case 的下一个场景ID
     *
     * @param caseModels Case 列表
     *
     * @return 下一个场景ID
     */
    @Nullable
    public static String getNextSceneIDOfCaseModels(List<CaseModel> caseModels) {
        // A null or empty list yields null, the same result as "no case matched".
        if (caseModels == null || caseModels.size() == 0) {
            return null;
        }

        for (int i = 0; i < caseModels.size(); i++) {
            CaseModel caseModel = caseModels.get(i);
            String expression = caseModel.getExpression();

            // An empty expression matches unconditionally, which is how the appended default case
            // gets taken.
            if (TextUtils.isEmpty(expression)) {
                return caseModel.getNextSceneID();
            }

            // Every space is removed, not just the outer ones, so "a @_@ > @_@ b" and "a@_@>@_@b"
            // parse the same.
            String singleExpressionGroup = expression.trim().replace(" ", "");
            if (singleExpressionGroup.contains("@|@")) {
                // split takes a regex, so the pipe is escaped. Example: "A@&@B@|@C" gives the
                // groups "A@&@B" and "C"; the case holds when A and B both hold or when C holds,
                // and testing stops at the first group that is true.
                String[] expressionGroups = singleExpressionGroup.split("@\\|@");
                boolean isExpressionGroupValid = false;
                for (String expression1 : expressionGroups) {
                    boolean result = interpretExpression(expression1);
                    singleExpressionGroup = singleExpressionGroup.replace(expression1, "");
                    isExpressionGroupValid |= result;

                    if (isExpressionGroupValid) {
                        break;
                    }
                }

                if (isExpressionGroupValid) {
                    return caseModel.getNextSceneID();
                }
            } else {
                if (interpretExpression(singleExpressionGroup)) {
                    return caseModel.getNextSceneID();
                }
            }
        }

        return null;
    }

    /*
     * 解析并获取表达式组所表示的“逻辑与”结构的逻辑值
     *
     * @param expressionGroup Case 的表达式组
     *
     * @return “逻辑与”结构的逻辑值
     */
    public static boolean interpretExpression(String expressionGroup) {
        return interpretExpressionGroup(expressionGroup);
    }

    /*
     * 判断两个角色变量是否符合 Case 规定的逻辑条件
     *
     * @param leftVar  Case 表达式中的左变量
     * @param operator Case 表达式中的比较符
     * @param rightVar Case 表达式中的右变量
     *
     * @return Case 条件是否成立
     */
    private static boolean compare(BaseVar leftVar, LogicCompareOperator operator, BaseVar rightVar) {
        // A missing operand or operator counts as false rather than as an error, so an unparseable
        // comparison just makes its case not match.
        if (leftVar == null || rightVar == null || operator == null) {
            return false;
        }

        // 两个角色属性变量类型不一致
        if (leftVar.getType() != rightVar.getType()) {
            return false;
        }

        // Integers support all six comparison operators; strings and booleans support only Equal
        // and NotEqual, and any other operator yields false. Operand types with no branch here
        // also yield false.
        if (leftVar.getType() == BaseVarType.Int) {
            int leftIntegerValue = VarInterpreter.getIntegerValueOfVar(leftVar);
            int rightIntegerValue = VarInterpreter.getIntegerValueOfVar(rightVar);
            // -456654 表示无法取得整数值
            if (leftIntegerValue == -456654 || rightIntegerValue == -456654) {
                return false;
            }

            switch (operator.getType()) {
                case Equal:
                    return leftIntegerValue == rightIntegerValue;
                case NotEqual:
                    return leftIntegerValue != rightIntegerValue;
                case MoreThan:
                    return leftIntegerValue > rightIntegerValue;
                case LessThan:
                    return leftIntegerValue < rightIntegerValue;
                case MoreThanOrEqualTo:
                    return leftIntegerValue >= rightIntegerValue;
                case LessThanOrEqualTo:
                    return leftIntegerValue <= rightIntegerValue;
                default:
                    return false;
            }
        } else if (leftVar.getType() == BaseVarType.String) {
            if (operator.getType() != LogicCompareOperatorType.Equal && operator.getType() != LogicCompareOperatorType.NotEqual) {
                return false;
            }

            // String values are compared with equals, so the match is exact and case-sensitive; a
            // null value on either side yields false.
            String leftStringValue = VarInterpreter.getStringValueOfVar(leftVar);
            String rightStringValue = VarInterpreter.getStringValueOfVar(rightVar);
            if (leftStringValue == null || rightStringValue == null) {
                return false;
            }

            switch (operator.getType()) {
                case Equal:
                    return leftStringValue.equals(rightStringValue);
                case NotEqual:
                    return !leftStringValue.equals(rightStringValue);
                default:
                    return false;
            }
        } else if (leftVar.getType() == BaseVarType.Boolean) {
            if (rightVar.getType() != BaseVarType.Boolean) {
                return false;
            }

            boolean leftBooleanValue = VarInterpreter.getBooleanValueOfVar(leftVar);
            boolean rightBooleanValue = VarInterpreter.getBooleanValueOfVar(rightVar);

            switch (operator.getType()) {
                case Equal:
                    return leftBooleanValue == rightBooleanValue;
                case NotEqual:
                    return leftBooleanValue != rightBooleanValue;
                default:
                    return false;
            }
        }

        return false;
    }

    /*
     * 解析并获取表达式所表示的逻辑结构的逻辑值
     *
     * @param expression Case 的表达式，由 "@_@" 分隔为左值、比较符、右值
     *
     * @return 逻辑结构的逻辑值
     */
    protected static boolean interpretSingleExpression(String expression) {
        boolean result = false;

        if (!TextUtils.isEmpty(expression)) {
            expression = expression.trim();
            // Exactly three parts are required: "a@_@>@_@b" gives a, > and b, while a missing or
            // extra "@_@" leaves the result false.
            String[] components = expression.split("@_@");

            if (components.length == 3) {
                String leftExpression = components[0];
                String compareOperatorSign = components[1];
                String rightExpression = components[2];

                // vars[0] and vars[1] are the left and right operands; a null array means they
                // could not be resolved, and the comparison counts as false.
                BaseVar[] vars = VarInterpreter.getVarsFromExpression(leftExpression, rightExpression);
                if (vars != null) {
                    LogicCompareOperator operator = OperatorInterpreter.logicCompareOperatorWithSign(compareOperatorSign);
                    result = CaseExpressionInterpreter.compare(vars[0], operator, vars[1]);
                }
            }
        }

        return result;
    }

    /*
     * 解析并获取表达式组所表示的“逻辑与”结构的逻辑值
     *
     * @param expressionGroup Case 的表达式组，各表达式由 "@&@" 连接
     *
     * @return “逻辑与”结构的逻辑值
     */
    protected static boolean interpretExpressionGroup(String expressionGroup) {
        // A null or empty group is false.
        boolean result = false;

        if (!TextUtils.isEmpty(expressionGroup)) {
            expressionGroup = expressionGroup.trim();
            // Example: "A@&@B" is true only if A and B are each true; evaluation stops at the
            // first false part, so later parts are not resolved.
            String[] components = expressionGroup.split("@&@");

            for (String expression : components) {
                boolean isExpressionValid = interpretSingleExpression(expression);
                if (!isExpressionValid) {
                    // “逻辑与”门的逻辑，只要一个为 False，整体就为 False
                    return false;
                }
            }

            return true;
        }

        return result;
    }
}
