package n2;

import player.PlaybackInternal;

/** Stand-in for the media engine (ExoPlayer 2.17): the condition release waits for, the playback thread released. */
public final class i1_2 {
    public final PlaybackInternal a;

    public i1_2(PlaybackInternal internal) {
        a = internal;
    }

    public boolean get() {
        return a.K;
    }
}
