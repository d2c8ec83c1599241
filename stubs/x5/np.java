package x5;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK's flags (SplashActivity): c(Context) readies them, D7 is the
 * "init on a background thread" flag, a(flag) reads a flag's value (through w4.n_2.d.c).
 */
public final class np {
    public static final cp D7 = new cp(Boolean.FALSE);
    public static boolean ready;

    public static void c(Context context) {
        ready = true;
    }

    public Object a(cp flag) {
        return flag.a;
    }
}
