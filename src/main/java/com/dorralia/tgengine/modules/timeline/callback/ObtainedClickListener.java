/*
 * Callback that runs when the UI for an already-obtained achievement is clicked.
 */
package com.dorralia.tgengine.modules.timeline.callback;

public interface ObtainedClickListener {
    /**
     * 已获得的成就点击时被回调
     *
     * 请不要进行耗时操作
     */
    void onClick();
}
