/*
 * Handles a tap in the search screen's series list. The tapped object goes into
 * SeriesContentActivity's static selectedItem, which SeriesPageCallback later reads for names and
 * images. SeriesContentActivity is launched only when the object exists.
 */
package com.zendavia.tv.akrepikellez;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OpenSeriesListener implements SeriesAdapter.ItemClickListener {
    public final SearchActivity activity;

    @Override
    public final void onItemClick(View view, int position, JSONArray list) {
        JSONObject selectedItem = list.optJSONObject(position);

        Intent intent = new Intent(activity, SeriesContentActivity.class);
        SeriesContentActivity.selectedItem = selectedItem;

        if (selectedItem != null) {
            activity.startActivity(intent);
        }
    }

    public OpenSeriesListener(SearchActivity activity) {
        this.activity = activity;
    }
}
