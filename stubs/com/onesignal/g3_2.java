package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point (not served here), written from SplashActivity: the log
 * levels g and f, A(Context) init, R(String) the app id. It keeps what it is given.
 */
public final class g3_2 {
    public static int g;
    public static int f;
    public static Context context;
    public static String appId;

    public static void A(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void R(String id) {
        appId = id;
    }
}
