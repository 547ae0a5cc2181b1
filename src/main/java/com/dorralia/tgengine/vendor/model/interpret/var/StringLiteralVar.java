/*
 * A literal whose type is always String, holding its text as given; get makes a new instance on
 * every call.
 */
package com.dorralia.tgengine.vendor.model.interpret.var;

import com.dorralia.tgengine.vendor.model.interpret.enumerator.BaseVarType;

/**
 * 字符串字面值，例如角色名或图片文件名
 */
public class StringLiteralVar extends LiteralVar {
    private String mStringValue;

    private StringLiteralVar(String value) {
        super(BaseVarType.String);
        mStringValue = value;
    }

    public static StringLiteralVar get(String value) {
        return new StringLiteralVar(value);
    }

    public String getStringValue() {
        return mStringValue;
    }
}
