package adsdk;

/** Stand-in for the mobile-ads SDK's load error (AdsManager's load callback). */
public final class LoadFailure {
}
