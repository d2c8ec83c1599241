package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): thrown for a start position outside the playlist. */
public final class s1_2 extends IllegalStateException {
}
