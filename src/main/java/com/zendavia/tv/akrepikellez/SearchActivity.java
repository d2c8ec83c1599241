/*
 * Runs one search and shows the results in a grid, using either the movie or the series adapter.
 * The static query and searchType must be set before the activity starts; "MOVIES" selects the
 * movies config and adapter, and any other value the series ones. onCreate formats the config's
 * "searchUrl" with the query, sends it with user-agent and referer headers through HttpPostTask,
 * and hands the response to SearchResultCallback. showResults is static and takes the activity; it
 * puts the result array and listeners on the matching adapter, attaches it, hides the progress bar
 * and shows the no-result views when the array is empty.
 */
package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppConfig;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.onesignal.g1_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends androidx.appcompat.app.AppCompatActivity {

    public RecyclerView recyclerView;
    public CircularProgressIndicator progressBar;
    public MovieListAdapter movieAdapter;
    public SeriesAdapter seriesAdapter;
    public TextView noResultText;
    public ImageView noResultImage;
    /**
     * Static, shared across instances; set before the activity starts and reused in the no-result
     * message.
     */
    public static String query;
    /**
     * Must be non-null before onCreate, which calls equals on it.
     */
    public static String searchType;

    public JSONObject searchConfig;

    public HttpPostTask task;


    @SuppressLint({"NonConstantResourceId", "InflateParams", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        transition.ActivityTransitions.apply(this);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);
        noResultText = findViewById(R.id.no_result);
        noResultImage = findViewById(R.id.no_result_image);
        // Both grids use three columns in portrait and seven in landscape; searchType picks which
        // count applies.
        int movieColumns = 3;
        int seriesColumns = 3;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            movieColumns = 7;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            seriesColumns = 7;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, searchType.equals("MOVIES") ? movieColumns : seriesColumns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Both adapters are created, but only the one that matches searchType is attached in
        // showResults.
        movieAdapter = new MovieListAdapter(this);
        seriesAdapter = new SeriesAdapter(this);
		movieAdapter.setHasStableIds(true);
        seriesAdapter.setHasStableIds(true);
        // Any searchType other than "MOVIES" reads the series config.
        searchConfig = AppConfig.botConfig.optJSONObject(searchType.equals("MOVIES") ? "moviesConfig" : "seriesConfig");

        progressBar.show();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        // "searchUrl" serves as a format string whose first placeholder receives the query; a
        // missing key gives an empty format and so an empty URL.
        requestBuilder.url(String.format(searchConfig.optString("searchUrl", ""), query));
        requestBuilder.header(getString(R.string.header_user_agent), g1_2.d);
        // The referer header is set to the site's base "url" from the same config.
        requestBuilder.header(getResources().getString(R.string.header_referer), searchConfig.optString("url", ""));
        okhttp3.Request request = requestBuilder.build();
        task = new HttpPostTask();
        task.listener = new SearchResultCallback(this);
        task.execute(request);
    }

    @Override
    public final void finish() {
        super.finish();
        transition.ActivityTransitions.apply(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // Detaches the callback so results arriving after destruction are dropped.
            task.listener = null;
        }
    }

    public static void showResults(SearchActivity activity, JSONArray array) {
        // A searchType matching neither case attaches no adapter, but the progress bar and
        // no-result handling below still run.
        switch (searchType) {
            case "MOVIES" -> {
                // The adapter's items are replaced by the result array, not appended to.
                activity.movieAdapter.items = array;
                activity.movieAdapter.itemClickListener = new OpenMovieListener(activity);
                activity.movieAdapter.selectionListener = new SearchBatchListener(activity);
                activity.movieAdapter.longPressListener = new NoOpSelectionStartListener();
                activity.recyclerView.setAdapter(activity.movieAdapter);
            }
            case "SERIES" -> {
                activity.seriesAdapter.items = array;
                activity.seriesAdapter.itemClickListener = new OpenSeriesListener(activity);
                activity.seriesAdapter.selectionListener = new SearchBatchHandler(activity);
                activity.seriesAdapter.selectionStartListener = new NoOpActionListener();
                activity.recyclerView.setAdapter(activity.seriesAdapter);
            }
        }
        activity.progressBar.hide();
        // An empty result shows the message formatted with the query together with its image; any
        // result hides both again.
        if (array.length() == 0) {
            activity.noResultText.setText(activity.getResources().getString(R.string.no_result_text, query));
            activity.noResultText.setVisibility(View.VISIBLE);
            activity.noResultImage.setVisibility(View.VISIBLE);
        } else {
            activity.noResultText.setVisibility(View.GONE);
            activity.noResultImage.setVisibility(View.GONE);
        }
    }
}
