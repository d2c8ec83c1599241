package com.zendavia.tv.akrepikellez;

import app.ui.DialogHelper;

import okhttp3.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieContentCallback implements HttpPostTask.ResponseListener {

    public final MoviesContentActivity activity;

    public MovieContentCallback(MoviesContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response result) {
        String html = null;
        try {
            assert result.body() != null;
            html = result.body().string();
            Element doc = Jsoup.parse(html);
            String itemTitle = doc.select("div.sheader").select("span[itemprop=name]").text();
            String itemCategory = "";
            String itemDescription = doc.select("div#info")
                    .select("div.wp-content")
                    .text()
                    .trim();

            for (Element genreElement : doc.select("div.sgeneros").select("a")) {
                itemCategory += genreElement.select("a").text() + ", ";
            }

            activity.title.setText(itemTitle);
            activity.category.setText(itemCategory.substring(0, Math.max(0, itemCategory.length() - 2)));
            activity.description.setText(itemDescription);

            String selectItem = activity.moviesConfig.optString("select_source_item", "");
            String selectKey = activity.moviesConfig.optString("select_source_key", "");
            String selectKeyAttr = activity.moviesConfig.optString("select_source_key_attr", "");
            String selectName = activity.moviesConfig.optString("select_source_name", "");
            String selectNameAttr = activity.moviesConfig.optString("select_source_name_attr", "");

            JSONArray languages = new JSONArray();

            for (Element element : doc.select(selectItem)) {
                String optionKey = selectKeyAttr.isEmpty() ? element.select(selectKey).text() : element.select(selectKey).attr(selectKeyAttr);
                String optionName = selectNameAttr.isEmpty() ? element.select(selectName).text() : element.select(selectName).attr(selectNameAttr);
                if (!optionKey.isEmpty() && !optionName.isEmpty()) {
                    JSONObject language = new JSONObject();
                    language.put("name", optionName);
                    language.put("key", optionKey);
                    languages.put(language);
                }
            }

            MoviesContentActivity.populateLanguageChips(activity, languages);

        } catch (Exception e) {
            activity.progressBar.hide();
            DialogHelper.showMessage(activity, activity.getString(R.string.error_title), activity.getString(R.string.request_error_message), false);
        }
    }
}
