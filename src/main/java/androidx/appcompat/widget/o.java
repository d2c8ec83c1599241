/*
 * Reads one int from the app's default shared preferences, or returns the given default when
 * nothing is stored.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads an int preference. */
public final class o {

    public static int c(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }
}
