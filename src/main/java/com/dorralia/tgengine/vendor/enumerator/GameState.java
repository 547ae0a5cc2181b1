package com.dorralia.tgengine.vendor.enumerator;

/**
 * 游戏状态
 */

public enum GameState {
    // 游戏启动
    Launched,
    // 游戏运行中
    Running,
    // 游戏暂停
    Pause,
    // 游戏休眠
    Sleeping,
    // 游戏终止
    Terminate
}
