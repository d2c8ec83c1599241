package com.onesignal;

/** Stand-in for the media engine (ExoPlayer 2.17): its string-builder helper, a builder of the given size holding four strings. */
public final class t0_2 {
    public static StringBuilder c(int size, String a, String b, String c, String d) {
        return new StringBuilder(size).append(a).append(b).append(c).append(d);
    }
}
