package x5;

import android.util.Log;

/** Stand-in for the mobile-ads SDK's log (SplashActivity, MainActivity): b info, h and i errors. */
public final class h70 {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
