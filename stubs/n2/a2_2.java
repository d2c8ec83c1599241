package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): a media item's metadata (its title). */
public final class a2_2 {
    public final CharSequence title;

    a2_2(CharSequence title) {
        this.title = title;
    }

    /** The metadata's builder. */
    public static final class a_2 {
        public CharSequence a;

        public a2_2 a() {
            return new a2_2(a);
        }
    }
}
