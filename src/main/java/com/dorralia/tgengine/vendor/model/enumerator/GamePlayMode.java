package com.dorralia.tgengine.vendor.model.enumerator;

/**
 * 游戏玩法：多场景或时间线。JSON 与存储中以 int 值表示，即 ordinal()。
 */
public enum GamePlayMode {
    Unknown, Multiscenes, Timeline;

    public int value() {
        return ordinal();
    }

    /**
     * The inverse of value(); an int with no constant gives null.
     */
    public static GamePlayMode valueOf(int value) {
        for (GamePlayMode item : values()) {
            if (item.ordinal() == value) {
                return item;
            }
        }
        return null;
    }
}
