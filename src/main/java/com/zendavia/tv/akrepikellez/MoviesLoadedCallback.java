package com.zendavia.tv.akrepikellez;

import org.json.JSONArray;

public final class MoviesLoadedCallback implements MovieListAdapter.SelectionActionListener {

    public final MoviesActivity activity;

    public MoviesLoadedCallback(MoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionAction(JSONArray selectedShows) {
        SeriesRequestSender sender = new SeriesRequestSender();
        new HttpPostTask();
        sender.sendSelectedItems(activity, selectedShows);
    }
}
