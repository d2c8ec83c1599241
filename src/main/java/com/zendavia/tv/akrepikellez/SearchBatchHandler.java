/*
 * Forwards the rows chosen in a SeriesAdapter selection on the search screen to a new
 * SeriesRequestSender, which sends them with the activity.
 */
package com.zendavia.tv.akrepikellez;

import org.json.JSONArray;

public final class SearchBatchHandler implements SeriesAdapter.SelectionActionListener {
    public final SearchActivity activity;

    public SearchBatchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionAction(JSONArray selectedItemsData) {
        SeriesRequestSender sender = new SeriesRequestSender();
        new HttpPostTask();
        sender.sendSelectedItems(activity, selectedItemsData);
    }
}
