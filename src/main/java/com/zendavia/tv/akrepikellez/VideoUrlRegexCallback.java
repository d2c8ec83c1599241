package com.zendavia.tv.akrepikellez;

import android.util.Log;

import com.onesignal.g1_2;

import app.ui.ChannelLauncher;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoUrlRegexCallback implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;
    public final JSONObject channelData;
    public final String referer;

    public VideoUrlRegexCallback(VideoPlayerActivity activity, JSONObject channelData, String referer) {
        this.activity = activity;
        this.channelData = channelData;
        this.referer = referer;
    }

    @Override
    public void onResponse(okhttp3.Response result) {
        String response = null;
        try {
            assert result.body() != null;
            response = result.body().string();
            Pattern pattern = Pattern.compile(channelData.optString("video_url_regex", ""));
            Matcher matcher = pattern.matcher(response);

            Pattern serverPattern = Pattern.compile(channelData.optString("video_server_regex", ""));
            Matcher serverMatcher = serverPattern.matcher(response);

            if(matcher.find()) {
                String link = matcher.group(channelData.optInt("video_url_regex_group", 0));
                if(serverMatcher.find()) {
                    String server = serverMatcher.group(channelData.optInt("video_server_regex_group", 0));
                    pattern = Pattern.compile(String.format(channelData.optString("video_host_regex", ""), server));
                    matcher = pattern.matcher(response);
                    if(matcher.find()) {
                        matcher.group(channelData.optInt("video_host_regex_group", 0));
                        URL url = new URL(referer);
                        link = activity.getString(R.string.uri_origin, url.getProtocol(), url.getHost()) + link.replace("\\", "") + "?s=" + server;
                        ChannelLauncher.currentChannel().put("play_link", link);
                        JSONArray headers = new JSONArray();
                        JSONObject header = new JSONObject();
                        header.put("Referer", referer);
                        header.put("Accept", "*/*");
                        header.put("User-Agent", g1_2.d);
                        headers.put(header);
                        ChannelLauncher.currentChannel().put("headers", headers);
                        activity.setMediaSource(activity.buildMediaItem(ChannelLauncher.currentChannel()));
                        Log.d("DIGI_TV_DEBUG", "asyncTaskFinished: " + ChannelLauncher.channels);
                        return;
                    }
                }
            }
            // A page that matches no video, server or host pattern has nothing to play.
            VideoPlayerActivity.showPlaybackError(activity, "");
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }
    }
}
