/*
 * Carries the series screen; EpisodeAdapter casts to it to launch a tapped episode.
 */
package com.zendavia.tv.akrepikellez;

public final class SeriesEpisodeListener implements EpisodeAdapter.EpisodeClickListener {
    public final SeriesContentActivity activity;

    public SeriesEpisodeListener(SeriesContentActivity activity) {
        this.activity = activity;
    }
}
