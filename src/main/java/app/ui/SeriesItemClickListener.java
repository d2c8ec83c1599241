/*
 * Opens the tapped series favorite. It publishes the entry through
 * SeriesContentActivity.selectedItem and then starts that activity.
 */
package app.ui;

import android.content.Intent;

import com.zendavia.tv.akrepikellez.SeriesContentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesItemClickListener implements FavoritesAdapter.OnItemClickListener {
    public final FavoritesFragment fragment;

    @Override
    public final void onItemClick(int p, JSONArray a) {
        final JSONObject jSONObject = a.optJSONObject(p);
        final Intent intent = new Intent(fragment.requireActivity(), SeriesContentActivity.class);
        // selectedItem is set even when the entry is null; in that case only the activity start is
        // skipped.
        SeriesContentActivity.selectedItem = jSONObject;
        if (jSONObject != null) {
            fragment.startActivity(intent);
        }
    }

    public SeriesItemClickListener(FavoritesFragment f) {
        fragment = f;
    }
}
