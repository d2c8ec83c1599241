/*
 * Shows the detail screen of the movie held in the static selectedMovie, which must be set before
 * this activity starts. The constructor reads the movies config, and onCreate loads a poster from
 * its "content_poster" URL and requests the movie's "link" page through HttpPostTask, handing the
 * response to MovieContentCallback. populateLanguageChips is static and takes the activity
 * explicitly; it fills the chip group with one chip per language option and gives every chip a
 * LanguageClickListener over the same array. onDestroy detaches the task listener so a late
 * response is dropped.
 */
package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.AdsManager;
import app.ui.AppConfig;
import app.ui.LanguageClickListener;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.onesignal.g1_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviesContentActivity extends androidx.appcompat.app.AppCompatActivity {
    public HttpPostTask task;
    /**
     * Static, so it is shared by every instance; onCreate reads its "link" value.
     */
    public static JSONObject selectedMovie;
    public TextView category;
    public TextView title;
    public TextView description;
    public JSONObject moviesConfig;
    public ChipGroup chipGroup;
    public CircularProgressIndicator progressBar;

    /**
     * Runs at construction, before onCreate, so AppConfig.botConfig must already hold its config
     * at that point.
     */
    public MoviesContentActivity() {
        moviesConfig = AppConfig.botConfig.optJSONObject("moviesConfig");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_content);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        transition.ActivityTransitions.apply(this);
        AdsManager.maybeShowAd(MoviesContentActivity.this);
        ImageView image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        category = findViewById(R.id.category);
        description = findViewById(R.id.description);
        chipGroup = findViewById(R.id.chip_group);
        progressBar = findViewById(R.id.progressBar);
        com.squareup.picasso.Picasso.get().load(moviesConfig.optString("content_poster")).into(image, null);
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(selectedMovie.optString("link", ""));
        requestBuilder.header(getString(R.string.header_user_agent), g1_2.d);
        okhttp3.Request request = requestBuilder.build();
        task = new HttpPostTask();
        task.listener = new MovieContentCallback(this);
        task.execute(request);
    }

    // Adds one chip per language option; without options a single subtitled option is offered.
    @SuppressLint("InflateParams")
    public static void populateLanguageChips(MoviesContentActivity moviesContentActivity, JSONArray array) {
        // Clearing first keeps a repeated call from adding duplicate chips.
        moviesContentActivity.chipGroup.removeAllViews();
        if (array.length() == 0) {
            Chip chip = (Chip) LayoutInflater.from(moviesContentActivity).inflate(R.layout.movies_play_chip, null);
            chip.setText(moviesContentActivity.getString(R.string.vod_turkish_alt));
            // Chip ids equal the index of their option in the array; the fallback chip's id 0
            // matches the option appended at index 0 below.
            chip.setId(0);
            moviesContentActivity.chipGroup.addView(chip);
            JSONObject newObj = new JSONObject();
            try {
                // Stores the string resource id number, not its text.
                newObj.put("name", R.string.vod_turkish_alt);
                newObj.put("key", "turkce-altyazi");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The fallback option is appended to the caller's array, so the listeners below see a
            // one-entry array.
            array.put(newObj);
        } else {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.optJSONObject(i);
                Chip chip = (Chip) LayoutInflater.from(moviesContentActivity).inflate(R.layout.movies_play_chip, null);
                // An option without a name shows "No name".
                chip.setText(itemObject.optString("name", "No name"));
                chip.setId(i);
                moviesContentActivity.chipGroup.addView(chip);
            }
        }
        for (int i = 0; i < moviesContentActivity.chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) moviesContentActivity.chipGroup.getChildAt(i);
            // Every chip gets its own listener, but all of them share the one array.
            chip.setOnClickListener(new LanguageClickListener(moviesContentActivity, array));
        }
        moviesContentActivity.progressBar.hide();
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
            // Detaches the callback so a response after destruction is dropped.
            task.listener = null;
        }
    }

}
