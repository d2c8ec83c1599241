package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): the error event sent when release times out. */
public final class o0_2 {
    public static final y0_2.Event b = listener -> listener.j0(new k2_2("Player release timed out", null));
}
