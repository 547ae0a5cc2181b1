/*
 * Maps operator sign strings for assignment, arithmetic and comparison onto their enum types and
 * wraps them in operator objects. The fixed sign lists and the three sign-to-type maps are filled
 * once when the class loads and are never changed afterwards. The getters hand out read-only views
 * of them. The three factory methods look a sign up in the matching map and fall back to the
 * Unknown type for any sign the map lacks, so they never return a type of null.
 */
package com.dorralia.tgengine.vendor.interpreter;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.AssignOperatorType;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.LogicCompareOperatorType;
import com.dorralia.tgengine.vendor.model.interpret.enumerator.MathOperatorType;
import com.dorralia.tgengine.vendor.model.interpret.operator.AssignOperator;
import com.dorralia.tgengine.vendor.model.interpret.operator.LogicCompareOperator;
import com.dorralia.tgengine.vendor.model.interpret.operator.MathOperator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供的运算符号解释器，用于对问答互动节点的脚本解释
 * 包括：
 *      赋值运算符 assign Operator
 *      数学运算符 math Operator
 *      逻辑比较运算符 logic Compare Operator
 */
public class OperatorInterpreter {

    //赋值运算符定义
    public static final String Assign_equal = "=";
    public static final String Assign_plusEqual = "+=";
    public static final String Assign_minusEqual = "-=";
    public static final String Assign_multiplyEqual = "*=";
    public static final String Assign_divideEqual = "/=";
    public static final String Assign_modeEqual = "%=";

    //数学运算符定义
    public static final String MathOperator_plus = "+";
    public static final String MathOperator_minus = "-";
    public static final String MathOperator_multiply = "*";
    public static final String MathOperator_divide = "/";
    public static final String MathOperator_mode = "%";

    //逻辑比较运算符定义
    public static final String LogicCompare_equalTo = "==";
    public static final String LogicCompare_notEqualTo = "!=";
    public static final String LogicCompare_moreThan = ">";
    public static final String LogicCompare_moreThanOrEqualTo = ">=";
    public static final String LogicCompare_lessThan = "<";
    public static final String LogicCompare_lessThanOrEqualTo = "<=";

    //定义各个操作符的本体符号组
    private static final List<String> ASSIGN_SET = Arrays.asList(Assign_plusEqual, Assign_minusEqual, Assign_multiplyEqual, Assign_divideEqual, Assign_modeEqual, Assign_equal);
    /**
     * Holds the same five signs that are keyed in the math map below, so every listed sign has a
     * MathOperatorType.
     */
    private static final List<String> MATH_OPERATOR_SET = Arrays.asList(MathOperator_plus, MathOperator_minus, MathOperator_multiply, MathOperator_divide, MathOperator_mode);
    /**
     * Each shorter sign comes directly before its longer form ("<" before "<=", ">" before ">="),
     * and "==" begins with the "=" of the assignment list.
     */
    private static final List<String> LOGIC_COMPARE_SET = Arrays.asList(LogicCompare_equalTo, LogicCompare_notEqualTo, LogicCompare_lessThan, LogicCompare_lessThanOrEqualTo, LogicCompare_moreThan, LogicCompare_moreThanOrEqualTo);


    //建立赋值运算符与赋值运算类型的映射关系
    private static final Map<String, AssignOperatorType> ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER = new HashMap<>();

    static {
        // The six keys are exactly the six ASSIGN_SET entries. No code here writes to this HashMap
        // after class loading, and the getter only exposes a read-only view.
        ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.put(Assign_equal, AssignOperatorType.Assign);
        ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.put(Assign_plusEqual, AssignOperatorType.PlusAssign);
        ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.put(Assign_minusEqual, AssignOperatorType.MinusAssign);
        ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.put(Assign_multiplyEqual, AssignOperatorType.MultiplyAssign);
        ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.put(Assign_divideEqual, AssignOperatorType.DivideAssign);
        ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.put(Assign_modeEqual, AssignOperatorType.ModeAssign);
    }

    //建立数学运算符与数学运算类型的映射关系
    private static final Map<String, MathOperatorType> MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER = new HashMap<>();

    static {
        // The keys match MATH_OPERATOR_SET one for one, from "+" through "%".
        MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER.put(MathOperator_plus, MathOperatorType.Add);
        MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER.put(MathOperator_minus, MathOperatorType.Minus);
        MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER.put(MathOperator_multiply, MathOperatorType.Multiply);
        MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER.put(MathOperator_divide, MathOperatorType.Divide);
        MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER.put(MathOperator_mode, MathOperatorType.Mode);
    }

    //建立逻辑比较运算符与逻辑比较运算类型的映射关系
    private static final Map<String, LogicCompareOperatorType> LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER = new HashMap<>();

    static {
        // The keys match the six entries of LOGIC_COMPARE_SET, so a listed comparison sign never
        // resolves to Unknown.
        LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.put(LogicCompare_equalTo, LogicCompareOperatorType.Equal);
        LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.put(LogicCompare_notEqualTo, LogicCompareOperatorType.NotEqual);
        LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.put(LogicCompare_lessThan, LogicCompareOperatorType.LessThan);
        LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.put(LogicCompare_lessThanOrEqualTo, LogicCompareOperatorType.LessThanOrEqualTo);
        LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.put(LogicCompare_moreThan, LogicCompareOperatorType.MoreThan);
        LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.put(LogicCompare_moreThanOrEqualTo, LogicCompareOperatorType.MoreThanOrEqualTo);
    }

    //获取赋值运算的符号组
    public static List<String> getAssignSet() {
        // This is a read-only view over the Arrays.asList list. Without it, a caller's set() would
        // write through to the shared list, and add or remove would throw either way.
        return Collections.unmodifiableList(ASSIGN_SET);
    }

    //获取数学运算的符号组
    public static List<String> getMathOperatorSet() {
        return Collections.unmodifiableList(MATH_OPERATOR_SET);
    }

    //获取逻辑比较运算的符号组
    public static List<String> getLogicCompareSet() {
        return Collections.unmodifiableList(LOGIC_COMPARE_SET);
    }

    //获取赋值运算符与赋值运算类型的映射关系
    public static Map<String, AssignOperatorType> getAssignSignToAssignTypMapper() {
        // Any put or remove a caller tries throws UnsupportedOperationException, which keeps the
        // static mapping fixed for every later lookup.
        return Collections.unmodifiableMap(ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER);
    }

    //获取数学运算符与数学运算类型的映射关系
    public static Map<String, MathOperatorType> getMathSignToMathOperatorTypeMapper() {
        return Collections.unmodifiableMap(MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER);
    }

    //获取逻辑比较运算符与逻辑比较运算类型的映射
    public static Map<String, LogicCompareOperatorType> getLogicCompareAssignToCompareTypeMapper() {
        return Collections.unmodifiableMap(LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER);
    }

    //通过赋值运算符表达式，返回对应的赋值运算符操作
    public static AssignOperator assignOperatorWithSign(String assignSign) {
        // HashMap.get returns null both for a sign that is not a key and for a null sign. For
        // example, "^=" gives null here.
        AssignOperatorType type = ASSIGN_SIGN_TO_ASSIGN_TYP_MAPPER.get(assignSign);
        // The caller's sign string is passed through as given, together with the resolved type. So
        // "^=" still yields an operator carrying "^=", but with the Unknown type.
        return AssignOperator.get(assignSign, type == null ? AssignOperatorType.Unknown : type);
    }

    //通过数学运算符，返回对应的数学运算符操作
    public static MathOperator mathOperatorWithSign(String mathSign) {
        MathOperatorType type = MATH_SIGN_TO_MATH_OPERATOR_TYPE_MAPPER.get(mathSign);
        // An unlisted sign such as "**" yields an operator with the Unknown type instead of null.
        return MathOperator.get(mathSign, type == null ? MathOperatorType.Unknown : type);
    }

    //通过逻辑比较符号，返回对应的逻辑比较符号操作
    public static LogicCompareOperator logicCompareOperatorWithSign(String logicCompareSign) {
        LogicCompareOperatorType type = LOGIC_COMPARE_ASSIGN_TO_COMPARE_TYPE_MAPPER.get(logicCompareSign);
        // Comparison signs resolve the same way, so "<>" becomes a LogicCompareOperator of the
        // Unknown type.
        return LogicCompareOperator.get(logicCompareSign, type == null ? LogicCompareOperatorType.Unknown : type);
    }

}
