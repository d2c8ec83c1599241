/*
 * Unity Ads show listener whose four callbacks all do nothing. AdsManager passes a new instance to
 * each UnityAds.show call, so no state changes when an ad completes, fails, starts or is clicked.
 */
package app.ui;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class AdShowListener implements IUnityAdsShowListener {
    @Override
    public final void onUnityAdsShowComplete(String adUnitId, UnityAds.UnityAdsShowCompletionState state) {}

    @Override
    public final void onUnityAdsShowFailure(String adUnitId, UnityAds.UnityAdsShowError error, String message) {}

    @Override
    public final void onUnityAdsShowStart(String adUnitId) {}

    @Override
    public final void onUnityAdsShowClick(String adUnitId) {}
}
