/*
 * Manages the signed-in user stored in a local database table and tells registered listeners about
 * user changes. The table is treated as holding the current user: getUser and isLogin read its
 * first row, while logout, updateUser and a failed isLogin clear it. updateUser and userExpired
 * notify listeners; login only stores the user.
 */
package com.dorralia.tdgame.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.model.UserInfo;
import com.dorralia.tdgame.model.user.NotificationInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理类
 */
public final class UserManager {

    private Context mContext;

    private DbHelper<User> mUserDbHelper;

    private List<UserStateListener> mUserStateListeners;

    private static UserManager sInstance;

    public static synchronized UserManager getInstance(Context context) {
        if (sInstance == null) {
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            sInstance = new UserManager(context);
        }
        return sInstance;
    }

    private UserManager(Context context) {
        mContext = context;
        mUserDbHelper = new DbHelper<>(mContext, User.class);
        mUserStateListeners = new ArrayList<>();
    }

    /**
     * 判断当前是否处于登录状态
     *
     * @return true 表示当前处于登录状态，否则当前就是未登录状态
     */
    public boolean isLogin() {
        User user = mUserDbHelper.query().findFirst();
        boolean result = null != user && !TextUtils.isEmpty(user.getToken());

        // Checking login has a side effect: if no user exists or its token is empty, the whole
        // user table is cleared.
        if (!result) removeUser();

        return result;
    }

    /**
     * 获取当前登录的用户
     *
     * @return 当前登录的用户
     */
    public User getUser() {
        return mUserDbHelper.query().findFirst();
    }

    /**
     * Rows are keyed by uid; a user whose uid is already stored is not inserted again, and the
     * stored row is left unchanged.
     */
    private void insertUser(User user) {
        // 不允许重复 uid
        if (null == mUserDbHelper.query().equalTo("uid", user.getUid()).findFirst()) {
            mUserDbHelper.copy(user);
        }
    }

    private void removeUser() {
        mUserDbHelper.clear();
    }

    /**
     * 用户登录
     *
     * @param userInfo 用户基本信息
     */
    public void login(UserInfo userInfo) {
        // Existing rows are not cleared first and no listener is called.
        User user = new User(userInfo);
        insertUser(user);
    }

    /**
     * 用户登出
     */
    public void logout() {
        removeUser();
        // Logout also resets the shared notification data to a fresh NotificationInfoData, which
        // notifies that manager's listeners.
        UserNotificationInfoManager.getInstance().update(new NotificationInfoData());
    }

    /**
     * 更新用户对象
     *
     * @param user 要更新的用户对象
     */
    public void updateUser(User user) {
        // Clearing before inserting ensures the given user replaces whatever was stored, even with
        // the same uid, which insertUser alone would skip.
        removeUser();
        insertUser(user);

        for (UserStateListener userStateListener : mUserStateListeners) {
            userStateListener.onUserStateUpdate();
        }
    }

    /**
     * 用户凭证过期
     */
    public void userExpired() {
        // Listeners hear of expiry only after the user is removed and the notification data is
        // reset.
        logout();
        for (UserStateListener userStateListener : mUserStateListeners) {
            userStateListener.onUserStateExpired();
        }
    }

    /**
     * 添加用户状态着监听者
     *
     * @param userStateListener 要添加的用户状态监听者
     */
    public void addUserStateListener(UserStateListener userStateListener) {
        if (!mUserStateListeners.contains(userStateListener)) {
            mUserStateListeners.add(userStateListener);
        }
    }

    /**
     * 移除用户状态监听者
     *
     * @param userStateListener 要移除的用户状态监听者
     */
    public void removeUserStateListener(UserStateListener userStateListener) {
        if (mUserStateListeners.contains(userStateListener)) {
            mUserStateListeners.remove(userStateListener);
        }
    }

    /**
     * 用户状态监听接口，当用户信息更新时将会回调该接口
     */
    public interface UserStateListener {

        /**
         * 当用户状态发生更新时调用
         */
        void onUserStateUpdate();

        /**
         * 用户凭证过期
         */
        void onUserStateExpired();

    }

}
