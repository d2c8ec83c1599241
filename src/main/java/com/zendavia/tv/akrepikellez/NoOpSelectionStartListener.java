/*
 * Empty MovieListAdapter selection-start listener; onSelectionStarted does nothing.
 */
package com.zendavia.tv.akrepikellez;

public final class NoOpSelectionStartListener implements MovieListAdapter.SelectionStartListener {
    @Override
    public final void onSelectionStarted() {}
}
