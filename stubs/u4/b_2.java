package u4;

/** Stand-in for the mobile-ads SDK's init listener (SplashActivity). */
public interface b_2 {
    void onInitializationComplete();
}
