package l2;

import android.net.Uri;

import java.util.concurrent.Future;

import e2.b_2;
import e2.c_2;

/**
 * Stand-in for the file downloader's task (UpdateActivity): a url, b folder, c file name (the url's
 * last path segment), d sequence number, e the running job, k progress listener, l completion
 * listener, m download id, n status.
 */
public final class a_2 {
    public final String a;
    public final String b;
    public final String c;
    public int d;
    public Future<?> e;
    public c_2 k;
    public b_2 l;
    public int m;
    public int n;

    public a_2(d_2 request) {
        this.a = request.a;
        this.b = request.b;
        this.c = Uri.parse(request.a).getLastPathSegment();
    }
}
