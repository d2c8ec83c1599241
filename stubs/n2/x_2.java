package n2;

import tracks.TrackSelectorEngine;

/** Stand-in for the media engine (ExoPlayer 2.17): hands the builder's track selector to the player. */
public final class x_2 {
    public final TrackSelectorEngine a;

    public x_2(TrackSelectorEngine selector) {
        a = selector;
    }
}
