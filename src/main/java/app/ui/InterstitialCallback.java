/*
 * Content callback whose two overridden methods both clear AdsManager.interstitialAd, which lets
 * maybeShowAd load a new interstitial on a later call.
 */
package app.ui;

import androidx.activity.result.c_2;

import adsdk.DisplayError;

public final class InterstitialCallback extends c_2 {
    @Override
    public final void d() {
        AdsManager.interstitialAd = null;
    }

    @Override
    public final void f(DisplayError adError) {
        AdsManager.interstitialAd = null;
    }
}
