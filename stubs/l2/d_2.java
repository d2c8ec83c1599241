package l2;

/** Stand-in for the file downloader's request (not served here; UpdateActivity): the url a and the folder b. */
public final class d_2 {
    public final String a;
    public final String b;

    public d_2(String url, String dir) {
        this.a = url;
        this.b = dir;
    }
}
