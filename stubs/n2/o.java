package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): A device's info (none is told here). */
public final class o {
}
