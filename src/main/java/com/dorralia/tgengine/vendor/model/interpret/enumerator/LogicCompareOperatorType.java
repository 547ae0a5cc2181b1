package com.dorralia.tgengine.vendor.model.interpret.enumerator;

/**
 * 逻辑比较运算类型：== != > >= < <=
 */
public enum LogicCompareOperatorType {
    /**
     * Unknown comes first, so its ordinal is 0 and the real comparisons start at 1.
     */
    Unknown, Equal, NotEqual, MoreThan, MoreThanOrEqualTo, LessThan, LessThanOrEqualTo
}
