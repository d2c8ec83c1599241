package k4;

/** Stand-in for the media engine (ExoPlayer 2.17): the selected tracks a listener may be told of (never here). */
public final class s_2 {
}
