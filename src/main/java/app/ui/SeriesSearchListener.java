/*
 * Starts SearchActivity for a submitted non-empty query with search type SERIES, passing both
 * through static fields set before the intent is sent.
 */
package app.ui;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.zendavia.tv.akrepikellez.SearchActivity;
import com.zendavia.tv.akrepikellez.SeriesActivity;

public final class SeriesSearchListener implements SearchView.OnQueryTextListener {

    public final SeriesActivity activity;

    public SeriesSearchListener(SeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // An empty submit is ignored.
        if (!query.isEmpty()) {
            com.zendavia.tv.akrepikellez.SearchActivity.query = query;
            com.zendavia.tv.akrepikellez.SearchActivity.searchType = "SERIES";
            Intent intent = new Intent(activity, com.zendavia.tv.akrepikellez.SearchActivity.class);
            activity.startActivity(intent);
            // Clearing focus after the start takes the search view out of editing.
            activity.searchView.clearFocus();
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }

}
