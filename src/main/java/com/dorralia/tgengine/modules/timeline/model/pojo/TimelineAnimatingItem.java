/*
 * Builds timeline entries that carry a scenario, the ID of the scene they belong to, a duration in
 * seconds, and two flags: whether the animation has completed and whether it should play. The
 * static get() turns each literal backslash-n sequence in the content into a real line break
 * before the private constructor runs. The protected constructor then stores the fields, passes
 * the content through the base setContent and clears the completed flag. Of the two constructors,
 * only the private one turns on the play flag, so subclasses that call the protected constructor
 * start with it false.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo;

import android.text.TextUtils;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;

public class TimelineAnimatingItem extends TimelineItem {

    public static final float ANIMATION_MAX_DURATION_IN_SEC = 30; // 30s

    private ScenarioModel mScenario = null;
    private String mBelongToSceneID = "";
    private float mAnimationDurationInSec = 0;
    private boolean mAnimationCompleted;
    private boolean mShouldPlayAnimation;

    /**
     * Used only by get(); the int duration widens to a float in the protected constructor, and
     * playback is then switched on.
     */
    private TimelineAnimatingItem(ScenarioModel scenario, String belongToSceneID, String content, int durationInSec) {
        this(TimelineItemStyle.Animating, scenario, belongToSceneID, content, durationInSec);
        this.mShouldPlayAnimation = true;
    }

    protected TimelineAnimatingItem(TimelineItemStyle style, ScenarioModel scenario, String belongToSceneID, String content, float durationInSec) {
        super(style);
        this.mScenario = scenario;
        this.mBelongToSceneID = belongToSceneID;
        this.mAnimationDurationInSec = durationInSec;
        this.setContent(content);
        this.setAnimationCompleted(false);
    }

    public static TimelineAnimatingItem get(ScenarioModel scenario, String belongToSceneID, String content, int durationInSec) {
        String filledContent = content;
        if (!TextUtils.isEmpty(filledContent)) {
            filledContent = filledContent.replace("\\n", "\n");
        }
        TimelineAnimatingItem item = new TimelineAnimatingItem(scenario, belongToSceneID, filledContent, durationInSec);
        return item;
    }

    public ScenarioModel getScenario() {
        return this.mScenario;
    }

    public float getAnimationDurationInSec() {
        return this.mAnimationDurationInSec;
    }

    public boolean isAnimationCompleted() {
        return this.mAnimationCompleted;
    }

    public void setAnimationCompleted(boolean completed) {
        this.mAnimationCompleted = completed;
    }

    public String getBelongToSceneID() {
        return this.mBelongToSceneID;
    }

    /**
     * Delegates to the scenario; with no scenario it returns an empty string rather than null.
     */
    public String getNextSceneID() {
        if (mScenario != null) {
            return mScenario.getNextSceneID();
        }
        return "";
    }

    public boolean isShouldPlayAnimation() {
        return mShouldPlayAnimation;
    }

    public void setShouldPlayAnimation(boolean shouldPlayAnimation) {
        this.mShouldPlayAnimation = shouldPlayAnimation;
    }

}
