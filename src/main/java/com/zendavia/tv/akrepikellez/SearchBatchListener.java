/*
 * Movie-list counterpart: on a MovieListAdapter selection action, hands the selected item objects
 * to a new SeriesRequestSender along with the search activity.
 */
package com.zendavia.tv.akrepikellez;

import org.json.JSONArray;

public final class SearchBatchListener implements MovieListAdapter.SelectionActionListener {
    public final SearchActivity activity;

    public SearchBatchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionAction(JSONArray selectedItemsData) {
        SeriesRequestSender sender = new SeriesRequestSender();
        new HttpPostTask();
        sender.sendSelectedItems(activity, selectedItemsData);
    }
}
