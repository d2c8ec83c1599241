package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): the playlist's holder of one media source. */
public final class h2_2 {
    /** One media source and the uid it is known by in the playlist. */
    public static final class c_2 {
        public final p3.w_2 a;
        public final Object b = new Object();

        public c_2(p3.w_2 mediaSource, boolean useLazyPreparation) {
            a = mediaSource;
        }
    }
}
