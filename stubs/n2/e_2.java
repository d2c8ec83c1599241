package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): audio focus; none is requested, so the volume multiplier stays 1. */
public final class e_2 {
    public float g = 1f;
    public Object c;

    /** Gives up audio focus: none is held here. */
    public void a() {
    }
}
