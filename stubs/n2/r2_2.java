package n2;

import java.util.List;

/** Stand-in for the media engine (ExoPlayer 2.17): the playlist's timeline, one window per media item. */
public final class r2_2 extends f3_2 {
    public r2_2(List<y0_2.d_2> holders, p3.q0_2 shuffleOrder) {
        super(holders.size());
    }

    /** The first window's index, or -1 for an empty playlist (no shuffling here). */
    public int b(boolean shuffleModeEnabled) {
        return r() ? -1 : 0;
    }
}
