/*
 * Robolectric tests of AdsManager's counting under the SampleConfig installed before each test,
 * where maybeShowAd shows an ad only on every third call. With mobile type 0, the earlier calls
 * load an interstitial into AdsManager.interstitialAd and keep it, and the third call shows it,
 * after which both the ad and the counter are cleared. With type 2, the third call instead hands
 * Unity's show the configured placement, which UnityShows records.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import fullscreen.FullscreenAd;
import support.SampleConfig;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SampleConfig.install(); // an ad every 3rd call, mobile type 0
        // The counter and the loaded ad are static, so each test resets them; otherwise calls from
        // an earlier test would shift which call shows an ad.
        AdsManager.showCounter = 0;
        AdsManager.interstitialAd = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void everyThirdCallShowsTheInterstitialAndTheOthersPreloadIt() {
        AdsManager.maybeShowAd(activity);
        // Runs the work posted to the main looper so the load can finish before the field is read.
        ShadowLooper.idleMainLooper();
        FullscreenAd loaded = AdsManager.interstitialAd;
        assertNotNull(loaded);
        AdsManager.maybeShowAd(activity);
        // The second call keeps the ad that is already loaded rather than loading another one.
        assertSame(loaded, AdsManager.interstitialAd);

        // shown on the third call; its dismissal clears it through InterstitialCallback
        AdsManager.maybeShowAd(activity);
        assertNull(AdsManager.interstitialAd);
        // Showing sets the counter back to 0, which starts the next three-call cycle.
        assertEquals(0, AdsManager.showCounter);
    }

    @Test
    @Config(shadows = AdsManagerTest.UnityShows.class, instrumentedPackages = "com.unity3d.ads")
    public void unityTypeShowsTheConfiguredUnitOnEveryThirdCall() {
        // Type 2, with Unity marked as initialized, takes the Unity path, which leaves
        // interstitialAd null on every call.
        AdsManager.mobileAdsType = 2;
        AdsManager.unityInitialized = true;
        UnityShows.shown.clear();
        for (int call = 1; call <= 3; call++) {
            // The list is checked before each call, so it must still be empty before the third
            // call runs.
            assertEquals(0, UnityShows.shown.size());
            AdsManager.maybeShowAd(activity);
            ShadowLooper.idleMainLooper();
            assertNull(AdsManager.interstitialAd);
        }
        assertEquals(Arrays.asList("Interstitial_Android"), UnityShows.shown);
    }

    /** Records the unit ids that AdsManager hands to Unity's show. */
    @Implements(UnityAds.class)
    public static class UnityShows {
        /**
         * The list is static because the shadowed show is static; the test clears it before use.
         */
        static final List<String> shown = new ArrayList<>();

        @Implementation
        protected static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
            shown.add(placementId);
        }
    }
}
