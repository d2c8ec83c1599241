/*
 * Shows a paged grid of movies scraped from a listing site, with the URL templates and CSS
 * selectors read from the "moviesConfig" object of AppConfig.botConfig. onCreate wires the
 * toolbar, search box and grid, then calls fetchMovies. fetchMovies builds the page URL from page
 * and selectedLanguage, sends it through HttpPostTask, parses the HTML with jsoup and appends one
 * JSON object per matched element to both the adapter items and AppConfig.emptyArray.
 * refreshAdapter then attaches the adapter on page 1 or only notifies it on later pages. Scrolling
 * to the end increments page and fetches again, and changeLanguage resets page, position and the
 * adapter before starting over.
 */
package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdsManager;
import app.ui.AppConfig;
import app.ui.DialogHelper;
import app.ui.SearchQueryListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.onesignal.g1_2;

import java.util.AbstractCollection;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoviesActivity extends androidx.appcompat.app.AppCompatActivity implements MovieListAdapter.ItemClickListener {


    public RecyclerView recyclerView;
    public MovieListAdapter adapter;
    public MaterialToolbar toolbar;
    /**
     * One-based page counter: page 1 is built from the "path" template, every later page from
     * "path_page".
     */
    public int page = 1;
    /**
     * Set just before a request starts and cleared after its response is handled, so the two
     * scroll callbacks cannot start overlapping loads.
     */
    public boolean isLoading = false;
    public HttpPostTask task;
    /**
     * Indexed by selectedLanguage; the menu maps dubbed to 1, subtitled to 2 and all to 0, where
     * index 0 puts an empty string into the path template.
     */
    public final String[] LANGUAGE = {"", "turkce-dublaj", "turkce-altyazi"};
    /**
     * Holds only the items parsed from the most recent page; its length is compared with the
     * config "count" to decide whether another page may exist.
     */
    public JSONArray array;
    public int selectedLanguage = 0;
    public CircularProgressIndicator progressBar;
    public SearchView searchView;
    public JSONObject pageSelector;
    /**
     * Running index over all loaded pages, written into each item as its position string;
     * changeLanguage resets it to 0.
     */
    public int position = 0;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        transition.ActivityTransitions.apply(this);
        AdsManager.maybeShowAd(MoviesActivity.this);
        toolbar = findViewById(R.id.toolbar);
        searchView = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);
        // Three columns in portrait, seven in landscape.
        int numberOfColumns = 3;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numberOfColumns = 7;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(MoviesActivity.this, numberOfColumns);
        adapter = new MovieListAdapter(MoviesActivity.this);
		adapter.setHasStableIds(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        pageSelector = AppConfig.botConfig.optJSONObject("moviesConfig");
        // Loads the next page once the end of the list is reached, but only if the last page was full.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    // Loads when the last item is on screen and the previous page was full.
                    // Example: with the default count of 24, first visible 15 and 9 visible
                    // children out of 24 gives 15 + 9 >= 24, so page 2 is requested; a page of 17
                    // items stops further loads.
                    if (!isLoading && (firstVisibleItem + visibleItemCount >= totalItemCount) && array.length() == pageSelector.optInt("count", 24) && !isLoading && !adapter.selectionActive) {
                        page++;
                        fetchMovies();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Second trigger for when scrolling settles at the bottom without onScrolled
                // meeting its threshold; fetchMovies sets isLoading synchronously, so both
                // triggers cannot fire for the same page.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && array.length() == pageSelector.optInt("count", 24) && !isLoading && !adapter.selectionActive) {
                    page++;
                    fetchMovies();
                }
            }
        });

        toolbar.setOnMenuItemClickListener(item -> {
            @SuppressLint("NonConstantResourceId") int id = item.getItemId();
            switch (id) {
                case R.id.menu_language_dub:
                    changeLanguage(MoviesActivity.this, 1);
                    break;

                case R.id.menu_language_alt:
                    changeLanguage(MoviesActivity.this, 2);
                    break;

                case R.id.menu_language_all:
                    changeLanguage(MoviesActivity.this, 0);
                    break;
            }
            // Every menu item is reported as handled, including ids not listed above.
            return true;
        });
        fetchMovies();
    }

    public static void changeLanguage(MoviesActivity activity, int LID) {
        activity.selectedLanguage = LID;
        // A page of the previous language still loading must not reach the new adapter.
        if (activity.task != null) activity.task.listener = null;
        activity.page = 1;
        activity.position = 0;
        // The new adapter has no listeners and is not attached until refreshAdapter sees page 1;
        // clearing the RecyclerView adapter empties the grid in the meantime.
        activity.adapter = new MovieListAdapter(activity);
        activity.recyclerView.setAdapter(null);
        // The shared list is restarted so it only holds items of the newly chosen language.
        AppConfig.emptyArray = new JSONArray();
        activity.fetchMovies();
    }

    // Scrapes one listing page using the selectors from the movies config.
    public final void fetchMovies() {
        progressBar.show();
        // Page 1 formats "path" with the language key; later pages format "path_page" with the
        // page number first and the language second. Example: page 3 with selectedLanguage 1
        // passes "3" and "turkce-dublaj".
        String url = pageSelector.optString("url") + (page == 1 ? String.format(pageSelector.optString("path", ""), LANGUAGE[selectedLanguage]) : String.format(pageSelector.optString("path_page", ""), String.valueOf(page), LANGUAGE[selectedLanguage]));
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header(getString(R.string.header_user_agent), g1_2.d);
        okhttp3.Request request = requestBuilder.build();
        // Must be set before execute so a scroll event during the request cannot start a second
        // load.
        isLoading = true;
        task = new HttpPostTask();
        task.listener = new HttpPostTask.ResponseListener() {
            @Override
            public void onResponse(okhttp3.Response response) {
                try {
                    // A missing body throws here and lands in the catch block, which shows the
                    // error dialog.
                    Objects.requireNonNull(response.body());
                    okhttp3.ResponseBody responseBody = response.body();
                    org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(responseBody.string());
                    // Missing selector keys yield empty strings.
                    String movieSelector = pageSelector.optString(getResources().getString(R.string.select_item), "");
                    String nameSelector = pageSelector.optString(getResources().getString(R.string.select_name), "");
                    String imageSelector = pageSelector.optString(getResources().getString(R.string.select_image), "");
                    String linkSelector = pageSelector.optString(getResources().getString(R.string.select_link), "");
                    String imdbSelector = pageSelector.optString(getResources().getString(R.string.select_imdb), "");
                    String nameAttribute = pageSelector.optString(getResources().getString(R.string.select_name_attr), "");
                    String imageAttribute = pageSelector.optString(getResources().getString(R.string.select_image_attr), "");
                    String linkAttribute = pageSelector.optString(getResources().getString(R.string.select_link_attr), "");
                    String imdbAttribute = pageSelector.optString(getResources().getString(R.string.select_imdb_attr), "");
                    AbstractCollection<org.jsoup.nodes.Element> elements = doc.select(movieSelector);
                    array = new JSONArray();
                    for (org.jsoup.nodes.Element e : elements) {
                        JSONObject object = new JSONObject();
                        // An empty attribute setting takes the element text; otherwise the
                        // attribute value is used.
                        object.put(getResources().getString(R.string.object_name), nameAttribute.isEmpty() ? e.select(nameSelector).text() : e.select(nameSelector).attr(nameAttribute));
                        object.put(getResources().getString(R.string.object_image), imageAttribute.isEmpty() ? e.select(imageSelector).text() : e.select(imageSelector).attr(imageAttribute));
                        object.put(getResources().getString(R.string.object_link), linkAttribute.isEmpty() ? e.select(linkSelector).text() : e.select(linkSelector).attr(linkAttribute));
                        // In text mode the literal "IMDb" label is stripped so only the rating is
                        // left; attribute values are kept as they are.
                        object.put(getResources().getString(R.string.object_imdb), imdbAttribute.isEmpty() ? e.select(imdbSelector).text().replace("IMDb", "") : e.select(imdbSelector).attr(imdbAttribute));
                        object.put(getResources().getString(R.string.object_category_uuid), "");
                        object.put(getResources().getString(R.string.object_category_name), "");
                        object.put(getResources().getString(R.string.object_mimetype), pageSelector.optString("mime_type", "application/x-mpegURL"));
                        object.put(getResources().getString(R.string.object_player), "movies_1");
                        object.put(getResources().getString(R.string.object_headers), "");
                        object.put(getResources().getString(R.string.object_type), "MOVIES");
                        object.put(getResources().getString(R.string.object_position), String.valueOf(position));
                        array.put(object);
                        position++;
                        // The same JSONObject instance goes into the page array, the adapter items
                        // and the shared list.
                        adapter.items.put(object);
                        AppConfig.emptyArray.put(object);
                    }
                    MoviesActivity.refreshAdapter(MoviesActivity.this);
                } catch (Exception e) {
                    // Any failure in reading, parsing or building JSON ends here.
                    progressBar.hide();
                    // The failed page is fetched again on the next scroll to the end.
                    if (page > 1) page--;
                    DialogHelper.showMessage(MoviesActivity.this, getString(R.string.error_title), getString(R.string.request_error_message), false);
                }
                // Cleared on both success and failure, so a failed page can be retried by
                // scrolling.
                isLoading = false;
            }
        };
        task.execute(request);
    }

    /**
     * Page 1 attaches the adapter with its listeners, which matters after changeLanguage, since
     * its fresh adapter has none; later pages only need the adapter to redraw its grown items.
     */
    public static void refreshAdapter(MoviesActivity activity) {
        activity.progressBar.hide();
        if (activity.page == 1) {
            activity.adapter.itemClickListener = activity;
            activity.adapter.longPressListener = new NoOpCallback();
            activity.adapter.selectionListener = new MoviesLoadedCallback(activity);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The transition is applied after finishing so it covers leaving this screen.
        transition.ActivityTransitions.apply(this);
    }

    @Override
    public final void onBackPressed() {
        // Back first collapses an expanded search box, and only leaves the screen when the box is
        // closed.
        if (!searchView.isIconified()) {
            toolbar.collapseActionView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // Drops the response of a request still running so it cannot touch the views of a
            // destroyed activity.
            task.listener = null;
        }
    }

    @Override
    public final void onItemClicked(View view, int pos, JSONArray array) {
        JSONObject object = array.optJSONObject(pos);
        // The detail activity reads this static field in its onCreate, so it must be set before
        // the start; a null item sets it to null and starts nothing.
        MoviesContentActivity.selectedMovie = array.optJSONObject(pos);
        Intent intent = new Intent(MoviesActivity.this, MoviesContentActivity.class);
        if (object != null) {
            startActivity(intent);
        }
    }
}
