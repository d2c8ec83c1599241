package m4;

/** Stand-in for the media engine (ExoPlayer 2.17): the http data source settings. */
public final class r_2 {
    /** e: follow redirects across http and https; f: follow redirects at all. */
    public static final class a_2 {
        public boolean e;
        public boolean f = true;
    }
}
