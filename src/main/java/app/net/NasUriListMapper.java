/*
 * Transform that takes a name and returns a new list of the captured URIs. Each URI the owner
 * accepts gets a "nas" query parameter holding that name; other URIs are copied unchanged. A null
 * or empty name leaves every URI as it is.
 */
package app.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import internal.Transform;

public final class NasUriListMapper implements Transform {
    public final UriRewriter owner;
    public final List uris;

    public NasUriListMapper(UriRewriter owner, List uris) {
        this.owner = owner;
        this.uris = uris;
    }

    @Override
    public final Object apply(Object name) {
        UriRewriter owner = this.owner;
        List uris = this.uris;
        String str = (String) name;
        Objects.requireNonNull(owner);
        // The order is kept: output position i always corresponds to input position i.
        ArrayList arrayList = new ArrayList();
        Iterator it = uris.iterator();
        while (it.hasNext()) {
            Uri uri = (Uri) it.next();
            if (owner.accepts(uri) && !TextUtils.isEmpty(str)) {
                arrayList.add(UriRewriter.withQueryParameter(uri, "nas", str));
            } else {
                arrayList.add(uri);
            }
        }
        return arrayList;
    }
}
