package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): the wrapper the player view is given in place of the player. */
public final class p1_2 {
    public final y0_2 player;

    public p1_2(y0_2 player) {
        this.player = player;
    }
}
