package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): the library's info, its registered modules. */
public final class l1_2 {
    public static String b = "goog.exo.core";
}
