/*
 * Robolectric tests cover the settings screen reached from the My tab, plus the feedback and
 * submission-info forms, against the stub server. settings() switches to the My tab and opens the
 * settings entry, and next() reads the next activity the app started. The first test prepares a
 * logged-in user, a cache file and a market app for the rate intent. It then checks clearing the
 * cache, the stored Wi-Fi-only switch, the rate and contact intents, the version, and a logout
 * first cancelled, then confirmed. The second test checks when submit is enabled and that the
 * texts reach the server's catalog.
 */
package com.dorralia.tdgame.jobs;

import static com.dorralia.tdgame.jobs.AccountJobsTest.click;
import static com.dorralia.tdgame.jobs.AccountJobsTest.ok;
import static com.dorralia.tdgame.jobs.AccountJobsTest.open;
import static com.dorralia.tdgame.jobs.AccountJobsTest.press;
import static com.dorralia.tdgame.jobs.AccountJobsTest.text;
import static com.dorralia.tdgame.jobs.AccountJobsTest.type;
import static com.dorralia.tdgame.jobs.AccountJobsTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;

import com.dorralia.tdgame.AppHost;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.download.DownloadHelper;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.server.StubServer;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings, feedback and submission info, from the My tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppHost.server();
    }

    static Activity settings(MainActivity main) throws Exception {
        main.findViewById(R.id.barItem_My).performClick();
        // The settings entry belongs to the My tab, so the tab is selected before it is clicked.
        return open(main.findViewById(R.id.barItem_Setting));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsCacheWifiRateContactVersionAndLogout() throws Exception {
        ProfileJobsTest.me("Ann");
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "img");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes make the cache size non-zero before it is cleared.
            out.write(new byte[2048]);
        }
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market";
        market.activityInfo.name = "market.Details";
        // Registers an activity for the market details intent, so the rate button finds one to
        // start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(rate, market);
        // Kept as a controller, not just an activity, so the home screen can be paused and resumed
        // after logout.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Activity settings = settings(home.get());
        View screen = settings.getWindow().getDecorView();

        // Zero in the same Formatter format the screen uses, so the text is compared as shown.
        String zero = Formatter.formatFileSize(app, 0);
        assertNotEquals(zero, text(screen, R.id.tvCacheSize));
        click(screen, R.id.btnClearCache);
        // Confirms the clear-cache dialog. The file is gone and the size reads zero straight
        // after, with no wait.
        ok();
        assertFalse(cached.exists());
        assertEquals(zero, text(screen, R.id.tvCacheSize));

        NovelData novel = new Gson().fromJson("{\"id\":1,\"download_url\":\"" + sServer.baseUrl() + "novel/1.txt\"}", NovelData.class);
        assertNull(DownloadHelper.addTaskAndDownloadNovel(settings, novel));
        CompoundButton wifiOnly = (CompoundButton) screen.findViewById(R.id.switcher);
        // Wi-Fi-only starts on.
        assertTrue(wifiOnly.isChecked());
        wifiOnly.performClick();
        // A newly launched settings screen shows the switch off, so the click was stored and not
        // only shown.
        assertFalse(((CompoundButton) AppHost.launch(settings.getClass(), null).findViewById(R.id.switcher)).isChecked());

        click(screen, R.id.btnRateUs);
        assertEquals(rate.getData(), next().getData());
        click(screen, R.id.btnContact);
        // Contact starts a URI with the mqqopensdkapi scheme.
        assertEquals("mqqopensdkapi", next().getData().getScheme());
        assertEquals("v1.0", text(screen, R.id.version));

        click(screen, R.id.btnLogout);
        // button2 is the dialog's negative button. Cancelling keeps the user logged in.
        press(android.R.id.button2);
        assertTrue(users().isLogin());
        click(screen, R.id.btnLogout);
        ok();
        assertTrue(settings.isFinishing());
        assertFalse(users().isLogin());
        // Pausing and resuming makes the home screen refresh, and both the My tab and the toolbar
        // then show their logged-out prompts.
        home.pause().resume();
        assertEquals(app.getString(R.string.to_set_nick_name), text(home.get().getWindow().getDecorView(), R.id.tvNickName));
        assertEquals(app.getString(R.string.login_right_now), home.get().getSwitchToolBar().getTvUserName().getText().toString());
    }

    @Test
    public void feedbackAndSubmissionInfoReachTheServer() throws Exception {
        // Runs with no user logged in.
        Activity settings = settings(AppHost.launch(MainActivity.class, null));
        Activity feedback = open(settings.findViewById(R.id.btnFeedback));
        View screen = feedback.getWindow().getDecorView();
        // Submit stays disabled until both feedback and contact have text.
        assertFalse(screen.findViewById(R.id.tvSubmit).isEnabled());
        type(screen, R.id.etFeedback, "Level 3 is too hard");
        assertFalse(screen.findViewById(R.id.tvSubmit).isEnabled());
        type(screen, R.id.etContactWay, "ann@example.org");
        assertTrue(screen.findViewById(R.id.tvSubmit).isEnabled());
        click(screen, R.id.tvSubmit);
        assertTrue(AppHost.waitFor(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.submit_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(sServer.catalog().kept("feedback").toString().contains("Level 3 is too hard"));

        Activity info = open(settings.findViewById(R.id.btnSubmissionInfo));
        View form = info.getWindow().getDecorView();
        // Whitespace alone counts as empty. The toast comes without a wait, and the screen stays
        // open.
        type(form, R.id.etSubmissionInfo, "  ");
        click(form, R.id.submit);
        assertEquals(info.getString(R.string.submission_info_provide_contact_way), ShadowToast.getTextOfLatestToast());
        type(form, R.id.etSubmissionInfo, "qq 12345");
        click(form, R.id.submit);
        assertTrue(AppHost.waitFor(info::isFinishing));
        // The catalog's kept records show what the server received.
        assertTrue(sServer.catalog().kept("contribute").toString().contains("qq 12345"));
    }
}
