/*
 * Empty SeriesAdapter selection-start listener; starting a selection does nothing more.
 */
package com.zendavia.tv.akrepikellez;

public final class NoOpActionListener implements SeriesAdapter.SelectionStartListener {
    @Override
    public final void onSelectionStarted() {}
}
