/*
 * Tests the update screen: the start button downloads the APK named in the sample update config
 * and opens it for install through a content URI. A download link that fails shows the try-again
 * button and opens nothing. waitFor here only polls for up to 10 s, so each test checks the
 * outcome itself.
 */
package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;
import support.SampleConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadsTheUpdateAndOpensItForInstall() throws Exception {
        SampleConfig.install();
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // The page text is the config's update news.
        assertEquals(AppConfig.updateConfig.optString("app_update_news"), ((TextView) activity.findViewById(R.id.updatePageText)).getText().toString());

        activity.startButton.performClick();
        // Starting hides the start button and shows the progress circle.
        assertEquals(View.GONE, activity.startButton.getVisibility());
        assertEquals(View.VISIBLE, activity.progressCircle.getVisibility());
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent. getNextStartedActivity removes
        // what it returns, so the intent has to be stored on the call that finds it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // The installer gets a content URI under the app's files authority, not a file path.
        assertEquals("content://com.zendavia.tv.akrepikellez.files/update/app-1.1.apk", started[0].getData().toString());
        File apk = new File(activity.getExternalFilesDir(null), "app-1.1.apk");
        // The downloaded file is at least 64 KiB, and progress ends at 100% on both the text and
        // the circle.
        assertTrue(apk.length() >= 65536);
        assertEquals("100%", activity.progressText.getText().toString());
        assertEquals(100f, activity.progressCircle.getProgress(), 0f);
    }

    @Test
    public void failedDownloadShowsTryAgain() throws Exception {
        SampleConfig.install();
        // The download link is pointed at a path on the local test server that this test expects
        // to fail.
        AppConfig.updateConfig.put("app_download_link", "http://127.0.0.1:8090/download/missing/app.apk");
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();

        activity.startButton.performClick();
        waitFor(() -> activity.tryButton.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.tryButton.getVisibility());
        // No installer intent was started after the failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
