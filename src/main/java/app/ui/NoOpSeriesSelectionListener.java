/*
 * Ignores the start of selection mode in the series favorites list.
 */
package app.ui;

public final class NoOpSeriesSelectionListener implements FavoritesAdapter.OnSelectionStartListener {
    @Override
    public final void onSelectionStart() {
    }
}
