/*
 * Builds a timeline entry for a timed wait: an animating item with the Sleeping style whose
 * content gets the same backslash-n to line break replacement in get(). Because it uses the
 * protected parent constructor, the should-play flag starts false. It also keeps a cached local
 * notification message, user info map, sent date and game model, each set and read only through
 * plain accessors here.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo;

import android.text.TextUtils;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;

import java.util.Date;
import java.util.HashMap;

public class TimelineSleepingItem extends TimelineAnimatingItem {

    private String mCachedLocalNotificationMessage = null;
    /**
     * Starts as an empty map, so the getter returns non-null until a setter passes something else.
     * The getter hands back this same map, so a caller's changes edit the map the item holds.
     */
    private HashMap<String, String> mCacheLocalNotificationUserInfo = new HashMap<>(0);
    private Date mCachedLocalNotificationSentDate = null;
    private GameModel mCachedGameModel = null;

    /**
     * Widens the int duration to a float and uses the Sleeping style instead of Animating.
     */
    private TimelineSleepingItem(ScenarioModel scenario, String belongToSceneID, String content, int durationInSec) {
        super(TimelineItemStyle.Sleeping, scenario, belongToSceneID, content, durationInSec);
    }

    public static TimelineSleepingItem get(ScenarioModel scenario, String belongToSceneID, String content, int durationInSec) {
        String filledContent = content;
        if (!TextUtils.isEmpty(filledContent)) {
            filledContent = filledContent.replace("\\n", "\n");
        }
        TimelineSleepingItem item = new TimelineSleepingItem(scenario, belongToSceneID, filledContent, durationInSec);
        return item;
    }

    public String getCachedLocalNotificationMessage() {
        return mCachedLocalNotificationMessage;
    }

    public void setCachedLocalNotificationMessage(String message) {
        this.mCachedLocalNotificationMessage = message;
    }

    public HashMap<String, String> getCacheLocalNotificationUserInfo() {
        return mCacheLocalNotificationUserInfo;
    }

    public void setCacheLocalNotificationUserInfo(HashMap<String, String> userInfo) {
        this.mCacheLocalNotificationUserInfo = userInfo;
    }

    public GameModel getCachedGameModel() {
        return this.mCachedGameModel;
    }

    public void setCachedGameModel(GameModel gameModel) {
        this.mCachedGameModel = gameModel;
    }

    public Date getCachedLocalNotificationSentDate() {
        return mCachedLocalNotificationSentDate;
    }

    public void setCachedLocalNotificationSentDate(Date date) {
        this.mCachedLocalNotificationSentDate = date;
    }

}
