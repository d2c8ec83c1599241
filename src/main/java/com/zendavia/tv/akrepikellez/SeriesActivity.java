/*
 * Shows a paged grid of series scraped from HTML pages, with the base URL, path templates and CSS
 * selectors all read from the "seriesConfig" object of AppConfig.botConfig. fetchPage builds the
 * page URL from the page number and language slug and runs an HttpPostTask. Its callback turns
 * every element matched by the item selector into a JSON object, appends it to the adapter's list
 * and to AppConfig.emptyArray, and then calls populateGrid. Two scroll callbacks request the next
 * page at the end of the list. They share the loading flag and the page counter with the fetch
 * callback, and the language menu restarts paging through changeLanguage.
 */
package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.onesignal.g1_2;

import app.ui.AdsManager;
import app.ui.AppConfig;
import app.ui.DialogHelper;
import app.ui.SeriesSearchListener;

import java.util.AbstractCollection;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesActivity extends androidx.appcompat.app.AppCompatActivity implements SeriesAdapter.ItemClickListener {
    /**
     * Holds "url", "path", "path_page", "count", "mime_type" and the selector keys; it is read
     * once in onCreate and must be set before the first fetchPage or scroll callback.
     */
    public JSONObject config;
    /**
     * The latest request task; its listener is cleared on language change and in onDestroy so a
     * response arriving later is dropped.
     */
    public HttpPostTask loader;
    public SearchView searchView;
    public SeriesAdapter adapter;
    /**
     * Only the most recent page, replaced on each response; the accumulated list lives in
     * adapter.items. Its length is compared with "count" to decide whether another page can exist.
     */
    public JSONArray items;
    public RecyclerView recyclerView;
    public CircularProgressIndicator progressBar;
    public MaterialToolbar toolbar;

    public int visibleItemCount;
    public int firstVisibleItem;
    public int totalItemCount;

    /**
     * Indexed by languageIndex and formatted into the path templates; indices 0, 1 and 2 match the
     * three language menu entries.
     */
    public final String[] languages = {"","turkce-dublaj", "turkce-altyazi"};

    /**
     * 1-based: page 1 uses the "path" template, later pages use "path_page".
     */
    public int page = 1;
    public int languageIndex = 0;
    /**
     * Running index written into each item's position field; it continues across pages and is
     * reset only by changeLanguage.
     */
    public int itemPosition = 0;
    /**
     * Set before a request is sent and cleared after its response is handled, so the scroll
     * callbacks cannot start a second page request meanwhile.
     */
    public boolean loading = false;

    /**
     * Restarts paging at page 1 with an empty adapter. The grid stays detached until populateGrid
     * sees page 1 and attaches the new adapter.
     */
    public static void changeLanguage(SeriesActivity ctx, int position) {
        ctx.languageIndex = position;
        // A page of the previous language still loading must not reach the new adapter.
        if (ctx.loader != null) ctx.loader.listener = null;
        ctx.page = 1;
        ctx.itemPosition = 0;
        ctx.adapter = new SeriesAdapter(ctx);
        ctx.recyclerView.setAdapter(null);
        // AppConfig.emptyArray mirrors the adapter's accumulated items, so it is restarted
        // together with the adapter.
        AppConfig.emptyArray = new JSONArray();
        ctx.fetchPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        transition.ActivityTransitions.apply(this);
        AdsManager.maybeShowAd(this);

        toolbar = findViewById(R.id.toolbar);

        searchView = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SeriesSearchListener(this));


        // Toolbar setup
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);

        // Orientation value 2 is landscape: 7 columns there, 3 otherwise.
        int columnCount = getResources().getConfiguration().orientation == 2 ? 7 : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(SeriesActivity.this, columnCount);
        adapter = new SeriesAdapter(SeriesActivity.this);
        adapter.setHasStableIds(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        config = AppConfig.botConfig.optJSONObject("seriesConfig");


        // Load the next page when the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling can trigger a new page.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();

                    // Example with count 24: after one full page of 24 items, first visible 15 and
                    // 9 visible children give 15+9 >= 24, so page 2 is requested. A short last
                    // page, say 20 items, never equals 24, so paging stops there.
                    if (
                            !loading
                            && firstVisibleItem+visibleItemCount >= totalItemCount
                            && items.length() == config.optInt("count", 24)
                            && !loading && !adapter.selectionMode) {
                        page++;
                        fetchPage();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A second trigger for when scrolling comes to rest and the list cannot move
                // further down; it skips the visible-count arithmetic but keeps the full-page,
                // loading and selection-mode checks.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (
                            items.length() == config.optInt("count", 24)
                            && !loading && !adapter.selectionMode) {
                        page++;
                        fetchPage();
                    }
                }
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any other item is consumed without action; the three language entries pass their
                // index into languages.
                switch (item.getItemId()) {
                    default:
                        return true;
                    case R.id.menu_language_all:
                        changeLanguage(SeriesActivity.this, 0);
                        return true;
                    case R.id.menu_language_dub:
                        changeLanguage(SeriesActivity.this, 1);
                        return true;
                    case R.id.menu_language_alt:
                        changeLanguage(SeriesActivity.this, 2);
                        return true;
                }
            }
        });

        fetchPage();
    }

    /**
     * Example: on page 1 the URL is url + "path" with the slug as its one argument. On page 3 it
     * is url + "path_page" with "3" as first argument and the slug as second. A missing template
     * formats to "", leaving only the base URL.
     */
    public void fetchPage() {
        progressBar.show();
        String url = config.optString("url")
                + ((page == 1) ? String.format(config.optString("path", ""), languages[languageIndex]) : String.format(config.optString("path_page", ""), String.valueOf(page), languages[languageIndex]));
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        // The user agent is the WebView default recorded by SplashActivity.
        builder.header(getString(R.string.header_user_agent), g1_2.d);
        okhttp3.Request request = builder.build();
        // Set before the task starts so the scroll callbacks hold off while this page is in
        // flight.
        loading = true;
        loader = new HttpPostTask();
        loader.listener = new HttpPostTask.ResponseListener() {
            @Override
            public void onResponse(okhttp3.Response response) {
                try {
                    // A missing body throws here and is handled by the catch below like any other
                    // failed page.
                    Objects.requireNonNull(response.body());
                    org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(response.body().string());

                    // Selector strings are looked up under keys named in resources; a missing key
                    // becomes an empty selector.
                    String item = config.optString(getResources().getString(R.string.select_item), "");
                    String name = config.optString(getResources().getString(R.string.select_name), "");
                    String image = config.optString(getResources().getString(R.string.select_image), "");
                    String link = config.optString(getResources().getString(R.string.select_link), "");
                    String imdb = config.optString(getResources().getString(R.string.select_imdb), "");

                    // When an attribute key is empty, the matched element's text is used;
                    // otherwise the value of that attribute is used.
                    String nameAttr = config.optString(getResources().getString(R.string.select_name_attr), "");
                    String imageAttr = config.optString(getResources().getString(R.string.select_image_attr), "");
                    String linkAttr = config.optString(getResources().getString(R.string.select_link_attr), "");
                    String imdbAttr = config.optString(getResources().getString(R.string.select_imdb_attr), "");

                    AbstractCollection<org.jsoup.nodes.Element> postItems = (AbstractCollection<org.jsoup.nodes.Element>) doc.select(item);
                    // Replaced before the loop, so a page with no matches leaves an empty array,
                    // whose length of 0 stops further paging.
                    items = new JSONArray();

                    for (org.jsoup.nodes.Element
                            postItem : postItems) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(getResources().getString(R.string.object_name), nameAttr.isEmpty() ? postItem.select(name).text() : postItem.select(name).attr(nameAttr));
                        jsonObject.put(getResources().getString(R.string.object_image), imageAttr.isEmpty() ? postItem.select(image).text() : postItem.select(image).attr(imageAttr));
                        jsonObject.put(getResources().getString(R.string.object_link), linkAttr.isEmpty() ? postItem.select(link).text() : postItem.select(link).attr(linkAttr));
                        // In text mode the "IMDb" label is removed but the result is not trimmed,
                        // so "IMDb 7.8" becomes " 7.8".
                        jsonObject.put(getResources().getString(R.string.object_imdb), imdbAttr.isEmpty() ? postItem.select(imdb).text().replace("IMDb", "") : postItem.select(imdb).attr(imdbAttr));
                        jsonObject.put(getResources().getString(R.string.object_category_uuid), "");
                        jsonObject.put(getResources().getString(R.string.object_category_name), "");
                        jsonObject.put(getResources().getString(R.string.object_mimetype), config.optString("mime_type", "application/x-mpegURL"));
                        jsonObject.put(getResources().getString(R.string.object_player), "series_1");
                        jsonObject.put(getResources().getString(R.string.object_headers), "");
                        jsonObject.put(getResources().getString(R.string.object_type), "SERIES");
                        jsonObject.put(getResources().getString(R.string.object_position), String.valueOf(itemPosition));

                        items.put(jsonObject);
                        itemPosition++;
                        // Each item goes into three lists: this page, the adapter's accumulated
                        // list and the shared AppConfig array.
                        adapter.items.put(jsonObject);
                        AppConfig.emptyArray.put(jsonObject);
                    }
                    // Runs even when nothing matched, so the progress indicator is still hidden.
                    populateGrid(SeriesActivity.this);
                } catch (Exception exception) {
                    progressBar.hide();
                    // The failed page is fetched again on the next scroll to the end.
                    if (page > 1) page--;
                    DialogHelper.showMessage(SeriesActivity.this, getString(R.string.error_title), getString(R.string.request_error_message), false);
                }
                // Cleared after both success and failure, so paging can resume either way.
                loading = false;
            }
        };
        loader.execute(request);
    }


    /**
     * On page 1 it wires the adapter's listeners and attaches it to the grid; on later pages the
     * same adapter already holds the appended items and is only told to redraw.
     */
    public static void populateGrid(SeriesActivity ctx) {
        ctx.progressBar.hide();
        if (ctx.page == 1) {
            ctx.adapter.itemClickListener = ctx;
            ctx.adapter.selectionStartListener = new NoOpCompleteListener();
            ctx.adapter.selectionListener = new SeriesBatchListener(ctx);
            ctx.recyclerView.setAdapter(ctx.adapter);
        } else {
            ctx.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position, JSONArray items) {
        // optJSONObject returns null for an index out of range, and then no activity is started.
        JSONObject jsonObject = items.optJSONObject(position);
        Intent intent = new Intent(SeriesActivity.this, SeriesContentActivity.class);
        // The item is handed over through a static field rather than intent extras;
        // SeriesContentActivity reads it in onCreate.
        SeriesContentActivity.selectedItem = jsonObject;
        if (jsonObject != null) startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        transition.ActivityTransitions.apply(this);
    }

    @Override
    public void onBackPressed() {
        // An open search view is collapsed first; only a second back press leaves the screen.
        if (searchView.isIconified()) {
            super.onBackPressed();
        } else {
            toolbar.collapseActionView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) loader.listener = null;
    }
}
