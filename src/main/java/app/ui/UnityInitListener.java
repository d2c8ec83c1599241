/*
 * Unity Ads initialization listener that records success or failure in
 * AdsManager.unityInitialized. On the first successful completion, if mobileAdsType is 2, it also
 * starts a Unity ad right away.
 */
package app.ui;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    public final Activity activity;

    public UnityInitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete() {
        AdsManager.unityInitialized = true;
        // unityLoadAttempted is set after this check, so only the first completion can trigger a
        // show. The mobile type is checked even on TV devices.
        if (!AdsManager.unityLoadAttempted && AdsManager.mobileAdsType == 2) {
            AdsManager.showUnityAd(activity);
        }
        AdsManager.unityLoadAttempted = true;
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError initializationError, String message) {
        AdsManager.unityInitialized = false;
    }
}
