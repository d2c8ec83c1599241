/*
 * Turns an HTML search results page into JSON item objects and hands them to the search screen.
 * Every CSS selector and optional attribute name comes from the activity's searchConfig, looked up
 * under keys held in string resources. Each matched element yields one object: name, image, link
 * and rating are read as text or as an attribute, and the other fields are fixed. Only items whose
 * derived type equals SearchActivity.searchType are kept. Any exception, including a missing body,
 * only hides the progress bar.
 */
package com.zendavia.tv.akrepikellez;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchResultCallback implements HttpPostTask.ResponseListener {
    public final SearchActivity activity;

    @Override
    public final void onResponse(okhttp3.Response response) {
        try {
            okhttp3.ResponseBody responseBody = response.body();
            // A null body throws here and ends in the catch, with no message shown.
            Objects.requireNonNull(responseBody);
            // Reads the whole response body into one string before parsing.
            String body = ((okhttp3.ResponseBody) responseBody).string();

            org.jsoup.nodes.Element document = org.jsoup.Jsoup.parse(body);

            String itemsSelector = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_item), "");
            String nameSelector = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_name), "");
            String imageSelector = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_image), "");
            String linkSelector = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_link), "");
            String imdbSelector = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_imdb), "");
            // An empty attribute name means the matched element's text is used, and a non-empty
            // one means that attribute is read instead.
            String nameAttr = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_name_attr), "");
            String imageAttr = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_image_attr), "");
            String linkAttr = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_link_attr), "");
            String imdbAttr = activity.searchConfig.optString(activity.getResources().getString(R.string.search_select_imdb_attr), "");

            org.jsoup.select.Elements items = document.select(itemsSelector);

            JSONArray jsonArray = new JSONArray();

            for (org.jsoup.nodes.Element el : items) {
                // For example, a nameAttr of "title" reads the title attribute of the first
                // matching element that has it, while an empty nameAttr joins the matches' text.
                String itemName = nameAttr.isEmpty() ? el.select(nameSelector).text() : el.select(nameSelector).attr(nameAttr);
                String itemImage = imageAttr.isEmpty() ? el.select(imageSelector).text() : el.select(imageSelector).attr(imageAttr);
                String itemLink = linkAttr.isEmpty() ? el.select(linkSelector).text() : el.select(linkSelector).attr(linkAttr);
                String itemImdb = imdbAttr.isEmpty() ? el.select(imdbSelector).text() : el.select(imdbSelector).attr(imdbAttr);
                // The type comes from span.movies if present, otherwise from span.tvshows; only
                // the exact text "Film" gives MOVIES, and anything else, including no span at all,
                // gives SERIES.
                String itemType = el.select("span.movies").size() == 0 ?
                        el.select("span.tvshows").text().equals("Film") ? "MOVIES" : "SERIES"
                        : el.select("span.movies").text().equals("Film") ? "MOVIES" : "SERIES";

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(activity.getResources().getString(R.string.object_name), itemName);
                jsonObject.put(activity.getResources().getString(R.string.object_image), itemImage);
                jsonObject.put(activity.getResources().getString(R.string.object_link), itemLink);
                // Strips the label and surrounding spaces from the rating, so "IMDb 7.5" becomes
                // "7.5".
                jsonObject.put(activity.getResources().getString(R.string.object_imdb), itemImdb.replace("IMDb", "").trim());
                jsonObject.put(activity.getResources().getString(R.string.object_category_uuid), "");
                jsonObject.put(activity.getResources().getString(R.string.object_category_name), "");
                // The MIME type comes from config, defaulting to the HLS playlist type.
                jsonObject.put(activity.getResources().getString(R.string.object_mimetype), activity.searchConfig.optString("mime_type", "application/x-mpegURL"));
                jsonObject.put(activity.getResources().getString(R.string.object_player), itemType.equals("MOVIES") ? "movies_1" : "series_1");
                jsonObject.put(activity.getResources().getString(R.string.object_headers), "");
                jsonObject.put(activity.getResources().getString(R.string.object_type), itemType);
                // Every result gets position 0, which MovieListAdapter.getItemId reads under the
                // same key.
                jsonObject.put(activity.getResources().getString(R.string.object_position), 0);

                // Items of the other type are dropped, so the array may end up empty.
                if (itemType.equals(SearchActivity.searchType)) {
                    jsonArray.put(jsonObject);
                }
            }

            // The filtered array, possibly empty, goes to the search screen.
            SearchActivity.showResults(activity, jsonArray);
        } catch (Exception ignored) {
            activity.progressBar.hide();
        }
    }

    public SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }
}
