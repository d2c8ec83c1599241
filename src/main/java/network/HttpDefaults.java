package network;

import android.content.Context;

import com.zendavia.tv.akrepikellez.R;

import crypt.StringCipher;

public final class HttpDefaults {
    /** The referer every backend request carries; set by the splash. */
    public static String referer;

    /** The backend's address, from the backend_url setting. */
    public static String buildUrl(Context context, StringCipher cipher) {
        // The address is read from the string resource on every call.
        return context.getString(R.string.backend_url);
    }
}
