package com.zendavia.tv.akrepikellez;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class VideoIframeCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;

    public VideoIframeCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(okhttp3.Response result) {
        String html = null;
        try {
            assert result.body() != null;
            html = result.body().string();
            Element doc = Jsoup.parse(html);
            String gplayUrl = doc.select("iframe").attr("src");
            VideoPlayerActivity.startHeaderedStream(activity, gplayUrl);
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
