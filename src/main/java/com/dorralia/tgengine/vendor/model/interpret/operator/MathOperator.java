/*
 * Pairs a math operator's script sign with its MathOperatorType. get creates a new instance on
 * every call, and only the type can be read back, since the sign has no getter.
 */
package com.dorralia.tgengine.vendor.model.interpret.operator;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.MathOperatorType;

/**
 * 数学运算符：脚本中的符号及其运算类型
 */
public class MathOperator {
    private String mSign;
    private MathOperatorType mType;

    private MathOperator(String sign, MathOperatorType type) {
        mSign = sign;
        mType = type;
    }

    public static MathOperator get(String sign, MathOperatorType type) {
        return new MathOperator(sign, type);
    }

    public MathOperatorType getType() {
        return mType;
    }
}
