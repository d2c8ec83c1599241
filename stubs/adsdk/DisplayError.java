package adsdk;

/** Stand-in for the mobile-ads SDK's show error (InterstitialCallback). */
public final class DisplayError {
}
