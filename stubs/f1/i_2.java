package f1;

/** Stand-in for the media engine (ExoPlayer 2.17): its string-builder helper, a string's length added to a size. */
public final class i_2 {
    public static int b(String s, int size) {
        return String.valueOf(s).length() + size;
    }
}
