package com.zendavia.tv.akrepikellez;

public final class NoOpCallback implements MovieListAdapter.SelectionStartListener {

    @Override
    public void onSelectionStarted() {
        // Nothing to do when a selection starts
    }
}
