package s2;

/** Stand-in for the media engine (ExoPlayer 2.17): the extractors factory; nothing is extracted, it only has to be given. */
public final class f_2 {
}
