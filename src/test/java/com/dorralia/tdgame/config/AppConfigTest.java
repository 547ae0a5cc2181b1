/*
 * Checks the Wi-Fi-only download setting: it reads true on a fresh application and false once set.
 * Robolectric gives each test fresh shared preferences, so the default reads true here.
 */
package com.dorralia.tdgame.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void wifiOnlyDefaultsToTrueAndKeepsFalseOnceSet() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppConfig.isDownloadOnlyWithWifi(context));
        AppConfig.setDownloadOnlyWithWifi(context, false);
        assertFalse(AppConfig.isDownloadOnlyWithWifi(context));
    }
}
