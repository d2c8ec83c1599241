package com.google.android.exoplayer2.ui;

/** Stand-in for the media engine (ExoPlayer 2.17): the player's controller; PlayerView tells its listener when the controls show or hide. */
public final class b_2 {
    /** Told the controls' new visibility (View.VISIBLE or View.GONE). */
    public interface d_2 {
        void S(int visibility);
    }
}
