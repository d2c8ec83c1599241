package app.net;

import android.net.Uri;

import internal.EntryQueue;

/**
 * Rewrites the query of the http(s) Uris of one host; other Uris are not accepted. `queue` holds
 * the entries waiting to be sent (DeferredTask puts them there).
 */
public final class UriRewriter {
    /**
     * One queue per rewriter, created with it and never replaced.
     */
    public final EntryQueue queue = new EntryQueue();
    public final String host;

    public UriRewriter(String host) {
        this.host = host;
    }

    /**
     * The scheme must be exactly lowercase http or https. The host is compared ignoring case, and
     * a Uri without a host is refused.
     */
    public boolean accepts(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme)) && host.equalsIgnoreCase(uri.getHost());
    }

    /** The Uri with the parameter set to the value, replacing any values it had. */
    public static Uri withQueryParameter(Uri uri, String name, String value) {
        // The query is rebuilt from nothing. Every other parameter keeps its order and repeated
        // values, and the named one goes last, once. Example: ?nas=old&x=1 with nas=box gives
        // ?x=1&nas=box.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!key.equals(name)) {
                for (String v : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, v);
                }
            }
        }
        return builder.appendQueryParameter(name, value).build();
    }
}
