/*
 * An Int-typed literal. get takes an int, which is boxed to an Integer and returned as a Number by
 * getNumberVarValue.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 整数字面值，例如 "42"
 */
public class NumberLiteralVar extends LiteralVar {
    private Number mNumberVarValue;

    private NumberLiteralVar(Number value) {
        super(BaseVarType.Int);
        mNumberVarValue = value;
    }

    public static NumberLiteralVar get(int value) {
        return new NumberLiteralVar(value);
    }

    public Number getNumberVarValue() {
        return mNumberVarValue;
    }
}
