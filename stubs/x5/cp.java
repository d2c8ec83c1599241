package x5;

/** Stand-in for one mobile-ads SDK flag (SplashActivity reads np.D7): its value. */
public final class cp {
    public final Object a;

    public cp(Object value) {
        this.a = value;
    }
}
