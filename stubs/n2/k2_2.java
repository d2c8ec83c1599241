package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): a playback error, carrying the failure's message. */
public final class k2_2 extends Exception {
    public k2_2(String message, Throwable cause) {
        super(message, cause);
    }
}
