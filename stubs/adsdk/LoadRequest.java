package adsdk;

/** Stand-in for the mobile-ads SDK's ad request and its Builder (AdsManager). */
public final class LoadRequest {
    public LoadRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
