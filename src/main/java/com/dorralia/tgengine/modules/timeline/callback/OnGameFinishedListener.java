/*
 * Callback run once the game reaches its end, before the result page.
 */
package com.dorralia.tgengine.modules.timeline.callback;

public interface OnGameFinishedListener {
    /**
     * 游戏到达终点（进入Result前）后会被回调
     */
    void gameFinished();
}
