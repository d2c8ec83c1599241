package com.zendavia.tv.akrepikellez;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import org.json.JSONObject;

public final class VideoIframeWithUrlCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;
    public final JSONObject channelData;

    public VideoIframeWithUrlCallback(VideoPlayerActivity activity, JSONObject channelData) {
        this.activity = activity;
        this.channelData = channelData;
    }

    @Override
    public void onResponse(okhttp3.Response result) {
        String html = null;
        try {
            assert result.body() != null;
            html = result.body().string();
            Element doc = Jsoup.parse(html);
            String gplayUrl = doc.select("iframe").attr("src");
            VideoPlayerActivity.startMovieStream(activity, gplayUrl, channelData.optString("url"));
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
