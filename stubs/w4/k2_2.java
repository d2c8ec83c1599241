package w4;

import android.content.Context;

import u4.b_2;

/** Stand-in for the mobile-ads SDK's init job run on the second background executor (SplashActivity): the same job. */
public final class k2_2 extends j2_2 {

    public k2_2(n2_2 manager, Context context, b_2 listener) {
        super(manager, context, listener);
    }
}
