// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk), which no registry serves:
// written from the app's callers. Nothing is sent anywhere: sign-in gives a local account of the
// platform and every share completes.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told, on the main thread, how an authorize or share action of a platform ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
