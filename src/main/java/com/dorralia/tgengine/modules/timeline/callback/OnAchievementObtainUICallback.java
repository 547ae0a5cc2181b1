/*
 * Callback that a host registers to show its own UI when an achievement is obtained; clicks on
 * that UI are reported back through the supplied ObtainedClickListener.
 */
package com.dorralia.tgengine.modules.timeline.callback;

import android.support.annotation.NonNull;

import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;

public interface OnAchievementObtainUICallback {
    /**
     * 显示成就已获得的UI
     *
     * 注意，回调方法执行完毕后，其内部UI尽量短时间显示
     *
     * @param achievementModel 成就
     * @param listener          UI个点击后的回调
     */
    void showAchievementObtainedUI(AchievementModel achievementModel, @NonNull ObtainedClickListener listener);
}
