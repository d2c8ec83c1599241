package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.LoadRequest;
import androidx.activity.result.c_2;

/**
 * Stand-in for the mobile-ads SDK's interstitial (AdsManager, InterstitialCallback): load reports a
 * loaded ad on the main thread; show displays nothing, so the ad counts as dismissed at once.
 */
public class FullscreenAd {
    public final String adUnitId;
    public c_2 contentCallback;

    public FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, LoadRequest request, FullscreenAdLoadCallback callback) {
        FullscreenAd ad = new FullscreenAd(adUnitId);
        // Never fails here; the SDK's load can report a failure.
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(ad));
    }

    public void setContentCallback(c_2 callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.d();
        }
    }
}
