package n4;

import android.os.Build;

/** Stand-in for the media engine (ExoPlayer 2.17): its utilities, the SDK level, the device's description, ms to us and clamping. */
public final class h0_2 {
    public static final int a = Build.VERSION.SDK_INT;
    public static final String e = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a;

    /** Milliseconds to microseconds; the unset and end-of-source sentinels stay as they are. */
    public static long J(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static float h(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
