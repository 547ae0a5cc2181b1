/*
 * Adapts an animating timeline item for display. The constructor copies the content text and
 * animation duration from the item and keeps the completion listener. Styling getters read the
 * GameThemeManager singleton on every call, so they return whatever the theme holds at that
 * moment. The play flag is the only state that changes after construction, and only through its
 * setter.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineAnimatingItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineAnimatingItemView;

/**
 * The ViewModel of {@link com.dorralia.tgengine.modules.timeline.view.item.TimelineAnimatingItemView}
 */
public class TimelineAnimatingViewModel implements BaseViewModel {

    private String mContent;
    /**
     * Duration in seconds, taken unchanged from the item; it is not converted to milliseconds
     * here.
     */
    private float mTransitionAnimationDurationInSec;
    private TimelineAnimatingItemView.OnCompleteListener mTransitionAnimationCompleteListener;

    private boolean mShouldPlayTransitionAnimation;

    public TimelineAnimatingViewModel(TimelineAnimatingItem pojo, TimelineAnimatingItemView.OnCompleteListener listener) {
        mContent = pojo.getContent();
        mTransitionAnimationDurationInSec = pojo.getAnimationDurationInSec();
        // Stored without a null check and returned as-is by
        // getTransitionAnimationCompleteListener.
        mTransitionAnimationCompleteListener = listener;

        // Always starts false whatever the item holds, so a caller must set it through
        // setShouldPlayTransitionAnimation before it reads true.
        mShouldPlayTransitionAnimation = false;
    }

    /**
     * Not cached: each call asks the theme singleton again.
     */
    public Drawable getBackgroundDrawable() {
        return GameThemeManager.getInstance().getAnimatingDrawable();
    }

    public int getTextColor() {
        return GameThemeManager.getInstance().getAnimateTextColor();
    }

    public int getTextSize() {
        return GameThemeManager.getInstance().getAnimateTextSize();
    }

    public String getContent() {
        return mContent;
    }

    public boolean isShouldPlayTransitionAnimation() {
        return mShouldPlayTransitionAnimation;
    }

    public void setShouldPlayTransitionAnimation(boolean shouldPlayTransitionAnimation) {
        mShouldPlayTransitionAnimation = shouldPlayTransitionAnimation;
    }

    public TimelineAnimatingItemView.OnCompleteListener getTransitionAnimationCompleteListener() {
        return mTransitionAnimationCompleteListener;
    }

    public float getTransitionAnimationDurationInSec() {
        return mTransitionAnimationDurationInSec;
    }
}
