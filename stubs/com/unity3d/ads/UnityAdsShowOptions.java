package com.unity3d.ads;

/** Stand-in for Unity Ads' show options (AdsManager passes an empty one). */
public final class UnityAdsShowOptions {
}
