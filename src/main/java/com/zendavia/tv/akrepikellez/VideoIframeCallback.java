package com.zendavia.tv.akrepikellez;

import dom.HtmlElement;
import http.HttpResponse;
import parser.HtmlParser;

public final class VideoIframeCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;

    public VideoIframeCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse result) {
        String html = null;
        try {
            assert result.body != null;
            html = result.body.string();
            HtmlElement doc = HtmlParser.parse(html);
            String gplayUrl = doc.select("iframe").attr("src");
            VideoPlayerActivity.startHeaderedStream(activity, gplayUrl);
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
