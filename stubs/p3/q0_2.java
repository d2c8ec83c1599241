package p3;

/** Stand-in for the media engine (ExoPlayer 2.17): the playlist's shuffle order; nothing is shuffled, it only knows its length. */
public final class q0_2 {
    public final int length;

    public q0_2(int length) {
        this.length = length;
    }

    /** The order for a playlist of count items. */
    public q0_2 d(int count) {
        return new q0_2(count);
    }
}
