package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): hands the builder's media source factory to the player. */
public final class y_2 {
    public final p3.m_2 a;

    public y_2(p3.m_2 factory) {
        a = factory;
    }
}
