/*
 * Scrapes a series detail page into the series screen. It sets the title, genre and description
 * views, loads a cover image, and builds one JSON episode object per entry in the seasons block.
 * The episode objects reuse the name and image of SeriesContentActivity.selectedItem, so that
 * static field must be set before the response arrives. The episodes are shown through a new
 * EpisodeAdapter whose listener lets taps open them. Any exception hides the progress bar and
 * shows a request-error dialog instead.
 */
package com.zendavia.tv.akrepikellez;

import android.widget.ImageView;

import app.ui.DialogHelper;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeriesPageCallback implements HttpPostTask.ResponseListener {
    public final SeriesContentActivity activity;

    @Override
    public final void onResponse(okhttp3.Response response) {
        try {
            okhttp3.ResponseBody responseBody = response.body();
            Objects.requireNonNull(responseBody);
            String body = ((okhttp3.ResponseBody) responseBody).string();

            org.jsoup.nodes.Element document = org.jsoup.Jsoup.parse(body);

            String name = document.select("div.sheader").select("span[itemprop=name]").text();
            // Plain text of the content block in the info section, later shown in descriptionView.
            String categoryUrl = document.select("div#info").select("div.wp-content").text().trim();
            StringBuilder categoryHtml = new StringBuilder();
            org.jsoup.select.Elements categoryLinks = document.select("div.sgeneros").select("a");

            for (org.jsoup.nodes.Element element : categoryLinks) {
                // select("a") on an anchor matches the anchor itself, so each genre's text is
                // appended with a separator; for example, genres A and B build "A, B, ".
                categoryHtml.append(element.select("a").text()).append(", ");
            }

            activity.titleView.setText(name);
            // Drops the trailing ", "; with no genre links the builder is empty, substring(0, -2)
            // is clamped to (0, 0) and the category stays empty.
            activity.categoryView.setText(categoryHtml.substring(0, Math.max(0, categoryHtml.toString().length() - 2)));
            activity.descriptionView.setText(categoryUrl);

            org.jsoup.select.Elements seasons = document.select("div#seasons").select("li");
            ImageView imageView = activity.findViewById(R.id.image);

            // The cover comes from the first season entry's lazy-load image; if there are no
            // entries, get(0) throws and the catch reports the error.
            com.squareup.picasso.Picasso.get().load(seasons.get(0).select("img").attr("data-lazy-src")).into(imageView, null);

            // One language string for the whole page, copied into every episode's "lang_name",
            // which EpisodeAdapter shows as the subtitle.
            String lang = document.select("div.extra").select("span.dil").text();
            JSONArray jsonArray = new JSONArray();

            // Each list entry in the seasons block becomes one episode object, in page order.
            for (org.jsoup.nodes.Element element : seasons) {
                JSONObject jsonObject = new JSONObject();
                // The display name joins the series name and the episode title through a formatted
                // string resource.
                jsonObject.put("name", activity.getResources().getString(R.string.series_player_title, SeriesContentActivity.selectedItem.optString("name"), element.select("div.episodiotitle").select("a").text()));
                jsonObject.put("episodes_name", element.select("div.episodiotitle").select("a").text());
                jsonObject.put("image", SeriesContentActivity.selectedItem.optString("image", ""));
                // The episode anchor's href becomes the link to play.
                jsonObject.put("link", element.select("div.episodiotitle").select("a").attr("href"));
                jsonObject.put("category_uuid", "");
                jsonObject.put("category_name", "");
                jsonObject.put("mimetype", activity.config.optString("mime_type", "application/x-mpegURL"));
                jsonObject.put("lang_name", lang);
                jsonObject.put("lang_key", "");
                jsonObject.put("player", "series_1");
                jsonObject.put("headers", "");
                jsonObject.put("type", "SERIES");
                // Position is an empty string here, unlike the 0 written for search results.
                jsonObject.put("position", "");
                jsonArray.put(jsonObject);
            }

            // The adapter reads this array by reference, and taps open episodes only because the
            // listener is a SeriesEpisodeListener.
            EpisodeAdapter episodeAdapter = new EpisodeAdapter(activity, jsonArray);
            episodeAdapter.listener = new SeriesEpisodeListener(activity);
            activity.recyclerView.setAdapter(episodeAdapter);

            // The progress bar is hidden only after the list is in place.
            activity.progressBar.hide();
        } catch (Exception e) {
            activity.progressBar.hide();
            DialogHelper.showMessage(activity, activity.getString(R.string.error_title), activity.getString(R.string.request_error_message), false);
        }
    }

    public SeriesPageCallback(SeriesContentActivity activity) {
        this.activity = activity;
    }
}
