package com.dorralia.tgengine.vendor.model.interpret.enumerator;

/**
 * 数学运算类型：+ - * / %
 */
public enum MathOperatorType {
    /**
     * Unknown comes first, so its ordinal is 0 and the real operators start at 1.
     */
    Unknown, Add, Minus, Multiply, Divide, Mode
}
