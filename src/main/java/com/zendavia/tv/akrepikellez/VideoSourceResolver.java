package com.zendavia.tv.akrepikellez;

import android.net.Uri;

import app.ui.ChannelLauncher;
import codec.TextCodec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoSourceResolver implements HttpPostTask.ResponseListener {

    public final VideoPlayerActivity activity;
    public final String url;
    public VideoSourceResolver(VideoPlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void onResponse(okhttp3.Response result) {
        String str = null;
        String link = null;
        try {
            assert result.body() != null;
            str = result.body().string();
            Pattern pattern = Pattern.compile("https?.*?\\.m3u8?.*'");
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                pattern = Pattern.compile("\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;']*[-a-zA-Z0-9+&@#/%=~_|])");
                matcher = pattern.matcher(matcher.group());
                if (matcher.find()) link = matcher.group();
                else VideoPlayerActivity.showPlaybackError(activity, "");
            } else {
                VideoPlayerActivity.showPlaybackError(activity, "");
            }
        } catch (Exception e) {
            VideoPlayerActivity.showPlaybackError(activity, "");
        }

        if(link != null) {
            try {
                Uri uri = Uri.parse(url);
                String referer = activity.getString(R.string.uri_referer, uri.getScheme(), uri.getHost());
                String origin = activity.getString(R.string.uri_origin, uri.getScheme(), uri.getHost());

                HashMap<String, String> map = new HashMap<>();
                JSONArray headersArray = new JSONArray(TextCodec.decodeData(ChannelLauncher.channelHeaders));
                JSONArray headers = new JSONArray();

                for(int i = 0; i < headersArray.length(); i++) {
                    JSONObject header = headersArray.optJSONObject(i);
                    JSONObject headerJson = new JSONObject();
                    Iterator<String> itr = header.keys();
                    while (itr.hasNext()){
                        String key = itr.next();
                        if(key.equals("Referer")) headerJson.putOpt("Referer", referer);
                        if(key.equals("Origin")) headerJson.putOpt("Origin", origin);
                        else if(!key.equals("Referer"))
                            headerJson.putOpt(key, header.get(key));
                        map.put(key, header.get(key).toString());
                    }
                    headers.put(headerJson);
                }

                JSONObject jsonObject = new JSONObject();

                jsonObject.putOpt("channel_name", ChannelLauncher.currentChannel().optString("channel_name", ChannelLauncher.currentChannel().optString("name", "")));
                jsonObject.putOpt("channel_image", ChannelLauncher.currentChannel().optString("channel_image", ChannelLauncher.currentChannel().optString("image", "")));
                jsonObject.putOpt("channel_link", link);
                jsonObject.putOpt("channel_category_uuid", ChannelLauncher.currentChannel().optString("channel_category_uuid", ChannelLauncher.currentChannel().optString("category_uuid", "")));
                jsonObject.putOpt("channel_category_name", ChannelLauncher.currentChannel().optString("channel_category_name", ChannelLauncher.currentChannel().optString("category_name", "")));
                jsonObject.putOpt("channel_mimetype", ChannelLauncher.currentChannel().optString("channel_mimetype", ChannelLauncher.currentChannel().optString("mimetype", "")));
                jsonObject.putOpt("channel_player", ChannelLauncher.currentChannel().optString("channel_player", ChannelLauncher.currentChannel().optString("player", "")));
                jsonObject.putOpt("channel_headers", headers);
                jsonObject.putOpt("channel_enabled", ChannelLauncher.currentChannel().optString("channel_enabled", ChannelLauncher.currentChannel().optString("enabled", "")));
                jsonObject.putOpt("channel_position", ChannelLauncher.currentChannel().optString("channel_position", ChannelLauncher.currentChannel().optString("position", "")));
                jsonObject.putOpt("selected", ChannelLauncher.currentChannel().optString("selected", ChannelLauncher.currentChannel().optString("selected", "")));
                jsonObject.putOpt("type", ChannelLauncher.currentChannel().optString("type", ChannelLauncher.currentChannel().optString("type", "")));

                activity.setMediaSource(activity.buildMediaItem(jsonObject));

            } catch (Exception e) {
                VideoPlayerActivity.showPlaybackError(activity, "");
            }
        }
    }
}
