package com.zendavia.tv.akrepikellez;

import app.ui.ChannelLauncher;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class VideoSourceListCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;

    public VideoSourceListCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(okhttp3.Response result) {
        String html = null;
        try {
            assert result.body() != null;
            html = result.body().string();
            Element doc = Jsoup.parse(html);
            int size = doc.select("ul.sourceslist").size();
            int index = size == 1 ? 0 : 1;
            Element sourceElement = doc.select("ul.sourceslist").get(index).select("a").get(0);
            String url = sourceElement.attr("onclick").split("'")[1];
            String postData = sourceElement.attr("onclick").split("'")[3];
            VideoPlayerActivity.startIframeMovie(activity, url, postData, ChannelLauncher.channelLink, size);
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
