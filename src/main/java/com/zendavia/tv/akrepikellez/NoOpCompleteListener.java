/*
 * Another empty SeriesAdapter selection-start listener; its callback has no effect.
 */
package com.zendavia.tv.akrepikellez;

public final class NoOpCompleteListener implements SeriesAdapter.SelectionStartListener {
    @Override
    public final void onSelectionStarted() {}
}
