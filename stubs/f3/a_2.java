package f3;

/** Stand-in for the media engine (ExoPlayer 2.17): stream metadata a listener may be told of (never here: nothing is decoded). */
public final class a_2 {
}
