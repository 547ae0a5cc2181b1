/*
 * Holds the current user notification data in memory for the whole process and pushes each
 * replacement to registered listeners. It starts with a freshly constructed NotificationInfoData,
 * and update swaps in the new data and calls every listener in registration order.
 */
package com.dorralia.tdgame.manager;

import com.dorralia.tdgame.model.user.NotificationInfoData;

import java.util.ArrayList;
import java.util.List;

public class UserNotificationInfoManager {

    private NotificationInfoData mInfoData;

    private List<OnNotificationInfoChangeListener> mOnNotificationInfoChangeListeners;

    private static UserNotificationInfoManager sInstance;

    /**
     * The instance is created on the first call and shared afterwards.
     */
    public static synchronized UserNotificationInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (UserNotificationInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new UserNotificationInfoManager();
                }
            }
        }
        return sInstance;
    }

    private UserNotificationInfoManager() {
        mInfoData = new NotificationInfoData();
        mOnNotificationInfoChangeListeners = new ArrayList<>();
    }

    public void update(NotificationInfoData infoData) {
        // A null argument is ignored, so getInfoData never returns null and listeners are not
        // called.
        if (infoData == null) return;
        mInfoData = infoData;
        for (OnNotificationInfoChangeListener listener : mOnNotificationInfoChangeListeners) {
            listener.onInfoChanged(mInfoData);
        }
    }

    public NotificationInfoData getInfoData() {
        return mInfoData;
    }

    public void addOnNotificationInfoChangeListener(OnNotificationInfoChangeListener listener) {
        // Adding the same listener twice is ignored, so each listener is called once per update.
        if (mOnNotificationInfoChangeListeners.contains(listener)) return;
        mOnNotificationInfoChangeListeners.add(listener);
    }

    public void removeOnNotificationInfoChangedListener(OnNotificationInfoChangeListener listener) {
        if (!mOnNotificationInfoChangeListeners.contains(listener)) return;
        mOnNotificationInfoChangeListeners.remove(listener);
    }

    public interface OnNotificationInfoChangeListener {

        void onInfoChanged(NotificationInfoData infoData);

    }

}
