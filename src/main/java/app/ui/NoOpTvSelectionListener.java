/*
 * Ignores the start of selection mode in the TV favorites list.
 */
package app.ui;

public final class NoOpTvSelectionListener implements FavoritesAdapter.OnSelectionStartListener {
    @Override
    public final void onSelectionStart() {
    }
}
