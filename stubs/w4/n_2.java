package w4;

import x5.np;

/** Stand-in for the mobile-ads SDK's holder of the flag reader, called as n_2.d.c.a(flag) (SplashActivity). */
public final class n_2 {
    public static final n_2 d = new n_2();
    public final np c = new np();
}
