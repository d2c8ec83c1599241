package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): the event telling listeners the new volume. */
public final class u0 implements y0_2.Event {
    public final float a;

    public u0(float volume) {
        a = volume;
    }

    @Override
    public void invoke(o2_2.c_2 listener) {
        listener.b0(a);
    }
}
