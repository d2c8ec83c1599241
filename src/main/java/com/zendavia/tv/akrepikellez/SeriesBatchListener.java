/*
 * On a SeriesAdapter selection action in the series screen, passes the chosen item objects to a
 * new SeriesRequestSender together with SeriesActivity.
 */
package com.zendavia.tv.akrepikellez;

import org.json.JSONArray;

public final class SeriesBatchListener implements SeriesAdapter.SelectionActionListener {
    public final SeriesActivity activity;

    public SeriesBatchListener(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionAction(JSONArray selectedItemsData) {
        SeriesRequestSender sender = new SeriesRequestSender();
        new HttpPostTask();
        sender.sendSelectedItems(activity, selectedItemsData);
    }
}
