/*
 * Pairs a comparison operator's script sign with its LogicCompareOperatorType. get returns a fresh
 * instance on every call, and only the type is exposed afterwards, because the sign has no getter.
 */
package com.dorralia.tgengine.vendor.model.interpret.operator;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.LogicCompareOperatorType;

/**
 * 逻辑比较运算符：脚本中的符号及其运算类型
 */
public class LogicCompareOperator {
    private String mSign;
    private LogicCompareOperatorType mType;

    private LogicCompareOperator(String sign, LogicCompareOperatorType type) {
        mSign = sign;
        mType = type;
    }

    public static LogicCompareOperator get(String sign, LogicCompareOperatorType type) {
        return new LogicCompareOperator(sign, type);
    }

    public LogicCompareOperatorType getType() {
        return mType;
    }
}
