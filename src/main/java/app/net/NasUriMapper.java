/*
 * Transform that adds a "nas" query parameter holding the given name to one captured URI, or
 * returns the URI unchanged when the name is null or empty.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import internal.Transform;

public final class NasUriMapper implements Transform {
    public final Uri uri;

    public NasUriMapper(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Object apply(Object name) {
        Uri uri = this.uri;
        String str = (String) name;
        if (!TextUtils.isEmpty(str)) {
            uri = UriRewriter.withQueryParameter(uri, "nas", str);
        }
        return uri;
    }
}
