// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk), which no registry serves:
// written from the app's callers. Nothing is sent anywhere: sign-in gives a local account of the
// platform and every share completes.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share and sign-in platform. Actions complete through the listener on the main thread.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener mListener;
    private boolean mValid;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether to sign in through the platform's client app; there is none here. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isValid() {
        return mValid;
    }

    public void removeAccount() {
        mValid = false;
        mDb.set(null, null, null, null);
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Signs in with the local account of this platform. */
    public void authorize() {
        mDb.set("local_" + mName, mName + " user", "", "");
        mValid = true;
        complete(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    private void complete(final int action) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * What to share: title, text, links and an image file.
     */
    public static class ShareParams {

        private int mShareType;
        private String mTitle;
        private String mTitleUrl;
        private String mText;
        private String mUrl;
        private String mImagePath;

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }
    }
}
