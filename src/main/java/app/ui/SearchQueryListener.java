/*
 * On submit with non-empty text, stores the query and the type "MOVIES" in SearchActivity's static
 * fields, opens SearchActivity and clears focus from the search view. Text changes are ignored.
 */
package app.ui;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.zendavia.tv.akrepikellez.MoviesActivity;
import com.zendavia.tv.akrepikellez.SearchActivity;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MoviesActivity activity;

    public SearchQueryListener(MoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String newText) {
        if (!newText.isEmpty()) {
            // The static fields are set before startActivity, so they already hold the values when
            // the new activity starts.
            SearchActivity.query = newText;
            SearchActivity.searchType = "MOVIES";
            activity.startActivity(new Intent(activity, SearchActivity.class));
            activity.searchView.clearFocus();
        }
        // Returning false leaves the default submit handling to the SearchView.
        return false;
    }
}
