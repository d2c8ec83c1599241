package o4;

/** Stand-in for the media engine (ExoPlayer 2.17): a video size a listener may be told of (never here: nothing is decoded). */
public final class u_2 {
}
