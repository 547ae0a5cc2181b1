package com.dorralia.tgengine.vendor.model.interpret.enumerator;

/**
 * 赋值运算类型：= += -= *= /= %=
 */
public enum AssignOperatorType {
    /**
     * Unknown comes first, so its ordinal is 0 and the real operators start at 1.
     */
    Unknown, Assign, PlusAssign, MinusAssign, MultiplyAssign, DivideAssign, ModeAssign
}
