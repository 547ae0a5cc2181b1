/*
 * Root of the expression variables. Each subclass fixes its BaseVarType at construction, and with
 * no setter the type never changes afterwards.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 脚本表达式中的变量，例如角色、角色属性、成就或字面值
 */
public abstract class BaseVar {
    private BaseVarType mType;

    protected BaseVar(BaseVarType type) {
        mType = type;
    }

    public BaseVarType getType() {
        return mType;
    }
}
