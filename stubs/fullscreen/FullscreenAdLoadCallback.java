package fullscreen;

import adsdk.LoadFailure;

/** Stand-in for the mobile-ads SDK's interstitial load callback (AdsManager). */
public abstract class FullscreenAdLoadCallback {
    public abstract void onLoaded(Object ad);

    public abstract void onFailedToLoad(LoadFailure error);
}
