package com.zendavia.tv.akrepikellez;

import app.ui.ChannelLauncher;
import dom.HtmlElement;
import dom.HtmlNode;
import http.HttpResponse;
import parser.HtmlParser;

public final class VideoSourceListCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;

    public VideoSourceListCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse result) {
        String html = null;
        try {
            assert result.body != null;
            html = result.body.string();
            HtmlElement doc = HtmlParser.parse(html);
            int size = doc.select("ul.sourceslist").size();
            int index = size == 1 ? 0 : 1;
            HtmlNode sourceElement = doc.select("ul.sourceslist").get(index).select("a").get(0);
            String url = sourceElement.attr("onclick").split("'")[1];
            String postData = sourceElement.attr("onclick").split("'")[3];
            VideoPlayerActivity.startIframeMovie(activity, url, postData, ChannelLauncher.channelLink, size);
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
