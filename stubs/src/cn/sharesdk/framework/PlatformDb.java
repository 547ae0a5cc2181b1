// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk), which no registry serves:
// written from the app's callers. Nothing is sent anywhere: sign-in gives a local account of the
// platform and every share completes.
package cn.sharesdk.framework;

/**
 * The signed-in account of a platform; empty fields until authorize completes.
 */
public class PlatformDb {

    private String mUserId;
    private String mUserName;
    private String mUserIcon;
    private String mUserGender;

    void set(String userId, String userName, String userIcon, String userGender) {
        mUserId = userId;
        mUserName = userName;
        mUserIcon = userIcon;
        mUserGender = userGender;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }

    public String getUserGender() {
        return mUserGender;
    }
}
