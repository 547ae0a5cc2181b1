/*
 * Pairs an assignment operator's script sign with its AssignOperatorType. get builds a new
 * instance on every call, and afterwards only the type can be read, since the sign has no getter.
 */
package com.dorralia.tgengine.vendor.model.interpret.operator;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.AssignOperatorType;

/**
 * 赋值运算符：脚本中的符号及其运算类型
 */
public class AssignOperator {
    private String mSign;
    private AssignOperatorType mType;

    private AssignOperator(String sign, AssignOperatorType type) {
        mSign = sign;
        mType = type;
    }

    public static AssignOperator get(String sign, AssignOperatorType type) {
        return new AssignOperator(sign, type);
    }

    public AssignOperatorType getType() {
        return mType;
    }
}
