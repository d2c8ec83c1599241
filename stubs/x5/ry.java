package x5;

/** Stand-in for the mobile-ads SDK's adapter factory handed to the init client (SplashActivity); no adapters exist here. */
public final class ry {
}
