/*
 * Click listener that uses the clicked view's id as an index into the languages array. It stores
 * that language's "key" on the selected movie as "lang_key" and opens the movie through
 * ChannelLauncher as a one-element array at index 0.
 */
package app.ui;

import android.view.View;

import com.zendavia.tv.akrepikellez.MoviesContentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageClickListener implements View.OnClickListener {
    public final MoviesContentActivity activity;
    public final JSONArray items;

    public LanguageClickListener(MoviesContentActivity activity, JSONArray items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        try {
            // View ids must match positions in items; a position with no object makes
            // optJSONObject return null.
            JSONObject language = items.optJSONObject(view.getId());
            // putOpt changes the shared selectedMovie object itself, so the key stays on it after
            // this call.
            ChannelLauncher.openChannel(activity, new JSONArray().put(MoviesContentActivity.selectedMovie.putOpt("lang_key", language.optString("key", ""))), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
