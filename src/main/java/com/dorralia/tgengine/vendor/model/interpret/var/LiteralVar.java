/*
 * Common base for the literal kinds. It adds nothing to BaseVar, but it lets code test whether a
 * var is a literal.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 字面值变量，不能作为左值被赋值
 */
public abstract class LiteralVar extends BaseVar {
    protected LiteralVar(BaseVarType type) {
        super(type);
    }
}
