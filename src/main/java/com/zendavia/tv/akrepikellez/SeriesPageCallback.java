package com.zendavia.tv.akrepikellez;

import android.widget.ImageView;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the series page from the HTML response: title, genres, description, cover image and
 * episode list.
 */
public final class SeriesPageCallback implements HttpPostTask.ResponseListener {
    public final SeriesContentActivity activity;

    @Override
    public final void onResponse(p9.a0_2 response) {
        try {
            p9.c0_2 responseBody = response.s;
            Objects.requireNonNull(responseBody);
            String body = ((p9.c0_2) responseBody).C();

            ha.h_2 document = ea.a_2.a(body);

            String name = document.K("div.sheader").i("span[itemprop=name]").j();
            String categoryUrl = document.K("div#info").i("div.wp-content").j().trim();
            StringBuilder categoryHtml = new StringBuilder();
            ja.c_2 categoryLinks = document.K("div.sgeneros").i("a");

            for (ha.h_2 element : categoryLinks) {
                categoryHtml.append(element.K("a").j()).append(", ");
            }

            activity.titleView.setText(name);
            // Drops the trailing ", "; with no genre links the builder is empty, substring(0, -2)
            // throws, and the page fill stops in the catch.
            activity.categoryView.setText(categoryHtml.substring(0, categoryHtml.toString().length() - 2));
            activity.descriptionView.setText(categoryUrl);

            ja.c_2 seasons = document.K("div#seasons").i("li");
            ImageView imageView = activity.findViewById(R.id.image);

            // The cover comes from the first season entry's lazy-load image; if there are no
            // entries, get(0) throws and the catch only hides the progress bar.
            o8.t_2.d().f(seasons.get(0).K("img").h("data-lazy-src")).c(imageView, null);

            String lang = document.K("div.extra").i("span.dil").j();
            JSONArray jsonArray = new JSONArray();

            for (ha.h_2 element : seasons) {
                JSONObject jsonObject = new JSONObject();
                // The player title combines the selected series name with the episode title.
                jsonObject.put("name", activity.getResources().getString(R.string.series_player_title, SeriesContentActivity.selectedItem.optString("name"), element.K("div.episodiotitle").i("a").j()));
                jsonObject.put("episodes_name", element.K("div.episodiotitle").i("a").j());
                jsonObject.put("image", SeriesContentActivity.selectedItem.optString("image", ""));
                jsonObject.put("link", element.K("div.episodiotitle").i("a").h("href"));
                jsonObject.put("category_uuid", "");
                jsonObject.put("category_name", "");
                jsonObject.put("mimetype", activity.config.optString("mime_type", "application/x-mpegURL"));
                jsonObject.put("lang_name", lang);
                jsonObject.put("lang_key", "");
                jsonObject.put("player", "series_1");
                jsonObject.put("headers", "");
                jsonObject.put("type", "SERIES");
                jsonObject.put("position", "");
                jsonArray.put(jsonObject);
            }

            EpisodeAdapter episodeAdapter = new EpisodeAdapter(activity, jsonArray);
            episodeAdapter.listener = new SeriesEpisodeListener(activity);
            activity.recyclerView.setAdapter(episodeAdapter);

            activity.progressBar.a();
        } catch (Exception e) {
            activity.progressBar.a();
        }
    }

    public SeriesPageCallback(SeriesContentActivity activity) {
        this.activity = activity;
    }
}
