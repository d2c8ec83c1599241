/*
 * Static ad scheduler. maybeShowAd counts calls and, on every showEvery-th call, shows an
 * interstitial or a Unity ad depending on whether the device is in TV mode and which ad type is
 * set for that mode. Between shows it preloads an interstitial when the type is 0 and none is
 * held. AppConfig.loadConfig and UnityInitListener fill the static fields. The load-failure
 * callback and InterstitialCallback clear interstitialAd, so a new one is loaded on a later call.
 */
package app.ui;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import org.json.JSONObject;

import adsdk.LoadFailure;
import adsdk.LoadRequest;
import fullscreen.FullscreenAd;
import fullscreen.FullscreenAdLoadCallback;

public final class AdsManager {
    /**
     * A show happens when the counter reaches this value, so 0 or 1 makes every call show. With 5,
     * calls 1 to 4 only preload and call 5 shows, then the counter resets.
     */
    public static int showEvery;
    /**
     * 0 selects an interstitial and 2 selects Unity; any other value shows nothing in this class.
     */
    public static int tvAdsType;
    public static int mobileAdsType;
    public static FullscreenAd interstitialAd;
    public static JSONObject adsConfig;
    public static String unityAdUnitId;
    /**
     * The counter is reset to 0 at each show attempt, even when no ad is shown because
     * interstitialAd is null.
     */
    public static int showCounter;
    public static boolean unityLoadAttempted;
    public static boolean unityInitialized;

    public static void maybeShowAd(Activity activity) {
        int uiMode = ((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType();
        boolean isTvSystem = uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
        showCounter++;
        if (showCounter >= showEvery) {
            showCounter = 0;
            if (isTvSystem) {
                if (tvAdsType == 0) {
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    }
                } else if (tvAdsType == 2) {
                    showUnityAd(activity);
                }
            } else if (mobileAdsType == 0) {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            } else if (mobileAdsType == 2) {
                showUnityAd(activity);
            }
        } else if (isTvSystem) {
            // Preloading happens only on calls that do not show, so the call that shows an ad
            // never starts a new load; the next call does.
            if (tvAdsType == 0 && interstitialAd == null) {
                loadAdmobInterstitial(activity);
            }
        } else if (mobileAdsType == 0 && interstitialAd == null) {
            loadAdmobInterstitial(activity);
        }
    }

    public static void loadAdmobInterstitial(Activity activity) {
        LoadRequest.Builder adRequest = new LoadRequest.Builder();
        final LoadRequest request = new LoadRequest(adRequest);
        // The ad unit id is read from the ads config under a resource-string key. If that key is
        // absent, the test unit id resource is used.
        String adUnitId = adsConfig.optString(App.resources.getString(R.string.admob_interstitial_id), App.resources.getString(R.string.admob_test_interstitial_id));
        FullscreenAd.load(activity, adUnitId, request, new FullscreenAdLoadCallback() {
            @Override
            public final void onLoaded(Object loaded) {
                FullscreenAd ad = (FullscreenAd) loaded;
                // The loaded ad is stored and given a callback that clears the field again.
                AdsManager.interstitialAd = ad;
                ad.setContentCallback(new InterstitialCallback());
            }

            @Override
            public final void onFailedToLoad(LoadFailure error) {
                AdsManager.interstitialAd = null;
            }
        });
    }

    public static void showUnityAd(Activity activity) {
        // Without initialization nothing happens here; UnityInitListener makes the first attempt
        // once initialization completes.
        if (unityInitialized) {
            IUnityAdsLoadListener load = new IUnityAdsLoadListener() {
                @Override
                public final void onUnityAdsAdLoaded(String adUnitId) {
                    if (unityInitialized) {
                        UnityAds.show(activity, unityAdUnitId, new UnityAdsShowOptions(), new AdShowListener());
                    } else {
                        showUnityAd(activity);
                    }
                }

                @Override
                public final void onUnityAdsFailedToLoad(String adUnitId, UnityAds.UnityAdsLoadError error, String message) {}
            };
            // Every show loads a fresh ad and shows it from the load callback. A failed load is
            // dropped without retry.
            UnityAds.load(unityAdUnitId, load);
        }
    }
}
