/*
 * Handles a tap in the search screen's movie list. The tapped JSON object is stored in
 * MoviesContentActivity's static selectedMovie field, and that activity is started. The field is
 * written even when the object is null, but the activity starts only for a non-null one.
 */
package com.zendavia.tv.akrepikellez;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OpenMovieListener implements MovieListAdapter.ItemClickListener {
    public final SearchActivity activity;

    @Override
    public final void onItemClicked(View view, int position, JSONArray list) {
        JSONObject selectedMovie = list.optJSONObject(position);

        MoviesContentActivity.selectedMovie = list.optJSONObject(position);
        Intent intent = new Intent(activity, MoviesContentActivity.class);

        if (selectedMovie != null) {
            activity.startActivity(intent);
        }
    }

    public OpenMovieListener(SearchActivity activity) {
        this.activity = activity;
    }
}
