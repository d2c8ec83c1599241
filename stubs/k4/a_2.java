package k4;

/** Stand-in for the media engine (ExoPlayer 2.17): adaptive track selection. */
public final class a_2 {
    /** Its factory: the track selector is given one; nothing adapts here. */
    public static final class b_2 {
    }
}
