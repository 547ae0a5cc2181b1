/*
 * Robolectric tests feed the app a clicked Mi push notification and WeChat entry callbacks, then
 * check what it starts or shows. clicked() broadcasts the notification click and returns whatever
 * activity the receiver started, or null if none. The WeChat test calls WXEntryActivity's message
 * callbacks directly.
 */
package com.dorralia.tdgame.jobs;

import static com.dorralia.tdgame.jobs.AccountJobsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.WebActivity;
import com.dorralia.textgame.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

/** A clicked push notification, and WeChat's messages to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    static Intent clicked(String content) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("type", "notification_clicked").putExtra("content", content));
        // Runs the queued main-looper work so the receiver has handled the broadcast before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aClickedNotificationWithAUrlOpensTheWebPage() throws Exception {
        // A payload with no url starts nothing.
        assertNull(clicked("{\"title\":\"News\",\"message\":\"no link\"}"));
        String url = "http://127.0.0.1/page/campaign/1";
        // With a url and confirm 1, the web page opens behind a dialog that shows the title and
        // message. The page's URL is loaded only after OK is pressed.
        Activity web = AppHost.follow(clicked("{\"url\":\"" + url + "\",\"confirm\":1,\"title\":\"News\",\"message\":\"Read this\"}"));
        assertTrue(web instanceof WebActivity);
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("News", "Read this")));
        ok();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    @Test
    public void weChatMessagesOpenTheAppOrShowTheText() throws Exception {
        WXEntryActivity entry = AppHost.launch(WXEntryActivity.class, null);
        // A bare media message starts the app's launcher activity.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXAppExtendObject();
        ((WXAppExtendObject) message.mediaObject).extInfo = "hello from WeChat";
        // An app-extend object's extInfo is shown as a toast.
        entry.onShowMessageFromWXReq(message);
        assertEquals("hello from WeChat", ShadowToast.getTextOfLatestToast());
    }
}
