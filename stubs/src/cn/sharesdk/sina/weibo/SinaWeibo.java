// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk), which no registry serves:
// written from the app's callers. Nothing is sent anywhere: sign-in gives a local account of the
// platform and every share completes.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
