package com.zendavia.tv.akrepikellez;

import dom.HtmlElement;
import http.HttpResponse;
import parser.HtmlParser;

import org.json.JSONObject;

public final class VideoIframeWithUrlCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;
    public final JSONObject channelData;

    public VideoIframeWithUrlCallback(VideoPlayerActivity activity, JSONObject channelData) {
        this.activity = activity;
        this.channelData = channelData;
    }

    @Override
    public void onResponse(HttpResponse result) {
        String html = null;
        try {
            assert result.body != null;
            html = result.body.string();
            HtmlElement doc = HtmlParser.parse(html);
            String gplayUrl = doc.select("iframe").attr("src");
            VideoPlayerActivity.startMovieStream(activity, gplayUrl, channelData.optString("url"));
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
