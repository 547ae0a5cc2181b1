package com.dorralia.tgengine.vendor.model.enumerator;

/**
 * 游戏主题。JSON 与存储中以 int 值表示，即 ordinal()。
 */
public enum GameTheme {
    Unknown;

    public int value() {
        return ordinal();
    }

    /**
     * The inverse of value(); an int with no constant gives null.
     */
    public static GameTheme valueOf(int value) {
        for (GameTheme item : values()) {
            if (item.ordinal() == value) {
                return item;
            }
        }
        return null;
    }
}
