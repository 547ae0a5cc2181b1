package com.dorralia.tgengine.vendor.model.interpret.enumerator;

/**
 * 解释器变量的类型。getValue() 越大的类型在两个表达式取共同类型时优先，
 * 例如 String 与 Int 一起出现时按 String 解析。
 */
public enum BaseVarType {
    Void(0), Int(1), String(2), Boolean(3), Object(4);

    private final int mValue;

    BaseVarType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * An int with no type gives Void.
     */
    public static BaseVarType valueOf(int value) {
        for (BaseVarType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return Void;
    }
}
