package androidx.activity.result;

import adsdk.DisplayError;

/** Stand-in for the mobile-ads SDK's full-screen content callback (InterstitialCallback): d() dismissed, f() failed to show. */
public abstract class c_2 {
    public void d() {
    }

    public void f(DisplayError error) {
    }
}
