/*
 * Tests the splash screen with the Vpn shadow deciding whether a VPN counts as up. The first test
 * lets the config request run against the sample device: the reply is decoded and parts of it are
 * applied, but no ads config is stored and the error view ends the splash. Retry then posts with a
 * new loader. The second test shows that a VPN brings up the error view before any loader exists.
 */
package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;
import android.view.View;

import com.onesignal.g1_2;
import com.onesignal.g3_2;

import app.ui.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import support.SampleConfig;
import support.Vpn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Vpn.class, instrumentedPackages = "androidx.savedstate")
public class SplashActivityTest {

    private static void awaitReply(SplashActivity activity) throws InterruptedException {
        // Polls until the error view is visible or 10 s pass. It does not fail by itself; the
        // assertions that follow do.
        for (long end = System.currentTimeMillis() + 10000; activity.errorLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void configReplyIsReadButTheSignatureCheckStopsTheSplash() throws Exception {
        SampleConfig.startDevice();
        Vpn.up = false;
        // Cleared first, so the assertNull below shows this run stored no ads config.
        AppConfig.appAdsConfig = null;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitReply(activity);
        // The backend's reply was decoded from the transport encoding: its push app id was kept
        // and the cipher handed on, but the signature check stored no config.
        assertEquals("5a1e0c2d-0000-4000-8000-00000000a11e", g3_2.appId);
        assertEquals(activity.cipher, AppConfig.stringCipher);
        assertNull(AppConfig.appAdsConfig);
        assertEquals("test-device-1", g1_2.a);
        assertEquals(AsyncTask.Status.FINISHED, activity.loader.getStatus());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Retry posts again.
        HttpPostTask first = activity.loader;
        // Both are reset so the second wait needs a new reply, and the cipher check proves the
        // retry set it again.
        AppConfig.stringCipher = null;
        activity.errorLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.splashErrorButton).performClick();
        awaitReply(activity);
        // Retry creates a new loader instead of reusing the finished one.
        assertNotSame(first, activity.loader);
        assertEquals(activity.cipher, AppConfig.stringCipher);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
    }

    @Test
    public void vpnShowsTheErrorViewWithoutPosting() throws Exception {
        SampleConfig.startDevice();
        Vpn.up = true;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a VPN up no request is made: the loader stays null and the error view shows at
        // once.
        assertNull(activity.loader);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
    }
}
