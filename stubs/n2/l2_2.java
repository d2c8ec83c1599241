package n2;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the playback info the player reports, a timeline,
 * the playing period, the state (1 idle, 2 buffering, 3 ready, 4 ended), play-when-ready, the
 * error and the parameters. Each copy changes one of them.
 */
public final class l2_2 {
    public final f3_2 a;
    public final Period b;
    public final int e;
    public final boolean playWhenReady;
    public final k2_2 error;
    public final m2_2 n;
    public long q, r, s;

    public l2_2(f3_2 timeline, Period period, int state, boolean playWhenReady, k2_2 error, m2_2 parameters) {
        a = timeline;
        b = period;
        e = state;
        this.playWhenReady = playWhenReady;
        this.error = error;
        n = parameters;
    }

    public l2_2 g(int state) {
        return new l2_2(a, b, state, playWhenReady, error, n);
    }

    public l2_2 a(Period period) {
        return new l2_2(a, period, e, playWhenReady, error, n);
    }

    public l2_2 f(m2_2 parameters) {
        return new l2_2(a, b, e, playWhenReady, error, parameters);
    }

    public l2_2 withTimeline(f3_2 timeline, Object uid) {
        return new l2_2(timeline, new Period(uid), e, playWhenReady, error, n);
    }

    public l2_2 withPlayWhenReady(boolean playWhenReady) {
        return new l2_2(a, b, e, playWhenReady, error, n);
    }

    public l2_2 withError(k2_2 error) {
        return new l2_2(a, b, e, playWhenReady, error, n);
    }

    /** The period playing, known by its media item's uid. */
    public static final class Period {
        public final Object a;

        public Period(Object uid) {
            a = uid;
        }
    }
}
