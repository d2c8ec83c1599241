package n4;

import android.util.Log;

/** Stand-in for the media engine (ExoPlayer 2.17): its log, warnings here. */
public final class p_2 {
    public static void d(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
