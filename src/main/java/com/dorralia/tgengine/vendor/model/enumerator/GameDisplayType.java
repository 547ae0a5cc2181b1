package com.dorralia.tgengine.vendor.model.enumerator;

/**
 * 游戏展示类型。JSON 与存储中以 int 值表示，即 ordinal()。
 */
public enum GameDisplayType {
    Unknown;

    public int value() {
        return ordinal();
    }

    /**
     * The inverse of value(); an int with no constant gives null.
     */
    public static GameDisplayType valueOf(int value) {
        for (GameDisplayType item : values()) {
            if (item.ordinal() == value) {
                return item;
            }
        }
        return null;
    }
}
