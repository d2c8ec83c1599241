package x5;

/**
 * Stand-in for the mobile-ads SDK's thread switches (SplashActivity): a (init on the first
 * executor) and b (on the second), e() their value. Both are off: the init runs on the calling thread.
 */
public final class xq {
    public static final xq a = new xq(Boolean.FALSE);
    public static final xq b = new xq(Boolean.FALSE);
    private final Object value;

    public xq(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
