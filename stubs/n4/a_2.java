package n4;

/** Stand-in for the media engine (ExoPlayer 2.17): its state assertion. */
public final class a_2 {
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
