/*
 * Opens the tapped movie favorite. It publishes the entry through
 * MoviesContentActivity.selectedMovie and then starts that activity.
 */
package app.ui;

import android.content.Intent;

import com.zendavia.tv.akrepikellez.MoviesContentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MoviesItemClickListener implements FavoritesAdapter.OnItemClickListener {
    public final FavoritesFragment fragment;

    @Override
    public final void onItemClick(int p, JSONArray a) {
        final JSONObject jSONObject = a.optJSONObject(p);
        // selectedMovie is set even when the entry is null; in that case only the activity start
        // is skipped.
        MoviesContentActivity.selectedMovie = a.optJSONObject(p);
        final Intent intent = new Intent(fragment.requireActivity(), MoviesContentActivity.class);
        if (jSONObject != null) {
            fragment.startActivity(intent);
        }
    }

    public MoviesItemClickListener(FavoritesFragment f) {
        fragment = f;
    }
}
