/*
 * A literal whose type is always Boolean. get returns a new instance on every call, so two
 * BooleanVars are compared by isValue, not by identity.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 布尔字面值 "true" / "false"
 */
public class BooleanVar extends LiteralVar {
    private boolean mValue;

    private BooleanVar(boolean value) {
        super(BaseVarType.Boolean);
        mValue = value;
    }

    public static BooleanVar get(boolean value) {
        return new BooleanVar(value);
    }

    public boolean isValue() {
        return mValue;
    }
}
