/*
 * Opens the tapped channel through ChannelLauncher.openChannel, passing the whole favorites array
 * and the tapped position.
 */
package app.ui;

import org.json.JSONArray;

public final class TvItemClickListener implements FavoritesAdapter.OnItemClickListener {
    public final FavoritesFragment fragment;

    @Override
    public final void onItemClick(int p, JSONArray a) {
        ChannelLauncher.openChannel(fragment.requireActivity(), a, p);
    }

    public TvItemClickListener(FavoritesFragment f) {
        fragment = f;
    }
}
