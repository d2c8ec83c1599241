/*
 * Shows the detail screen for the series stored in the static selectedItem, which
 * SeriesActivity.onItemClick sets before launching it. It requests the item's "link" URL with the
 * recorded WebView user agent and passes the response to a SeriesPageCallback bound to this
 * activity. Clearing that listener in onDestroy keeps a late response from reaching a destroyed
 * screen.
 */
package com.zendavia.tv.akrepikellez;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.onesignal.g1_2;

import app.ui.AdsManager;
import app.ui.AppConfig;

import org.json.JSONObject;

public class SeriesContentActivity extends androidx.appcompat.app.AppCompatActivity {
    public HttpPostTask loader;
    public TextView titleView;
    public TextView categoryView;
    public TextView descriptionView;
    public RecyclerView recyclerView;
    public CircularProgressIndicator progressBar;
    public static JSONObject selectedItem;
    /**
     * Read when the activity is constructed, so AppConfig.botConfig must already be loaded by
     * then.
     */
    public final JSONObject config = AppConfig.botConfig.optJSONObject("seriesConfig");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_content);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        transition.ActivityTransitions.apply(this);

        AdsManager.maybeShowAd(this);

        titleView = findViewById(R.id.title);
        categoryView = findViewById(R.id.category);
        descriptionView = findViewById(R.id.description);
        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        // Landscape (orientation 2) gets three columns, portrait one.
        int columnCount = getResources().getConfiguration().orientation == 2 ? 3 : 1;
        GridLayoutManager layoutManager = new GridLayoutManager(SeriesContentActivity.this, columnCount);
        recyclerView.setLayoutManager(layoutManager);

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // A missing "link" key yields an empty URL string.
        builder.url(selectedItem.optString("link", ""));
        builder.header(getString(R.string.header_user_agent), g1_2.d);
        okhttp3.Request request = builder.build();

        loader = new HttpPostTask();
        loader.listener = new SeriesPageCallback(this);
        loader.execute(request);
    }

    @Override
    public void finish() {
        super.finish();
        transition.ActivityTransitions.apply(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) loader.listener = null;
    }
}
