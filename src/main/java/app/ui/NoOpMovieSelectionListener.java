/*
 * Ignores the start of selection mode in the movies favorites list.
 */
package app.ui;

public final class NoOpMovieSelectionListener implements FavoritesAdapter.OnSelectionStartListener {
    @Override
    public final void onSelectionStart() {
    }
}
