/*
 * Opens a channel picked from a JSON array. The list, the index and the fields read from the
 * chosen entry are kept in static fields that other screens can read. openChannel stores the list
 * and index and loads the fields. It then shows an error, opens WebViewActivity or opens
 * VideoPlayerActivity, and in every case hands the activity to AdsManager.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;
import com.zendavia.tv.akrepikellez.VideoPlayerActivity;
import com.zendavia.tv.akrepikellez.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelLauncher {

    public static JSONArray channels;
    public static int channelIndex;
    public static String channelName;
    public static String channelLink;
    public static String channelPlayer;
    public static String channelHeaders;

    /**
     * Each field is read under a key taken from string resources, with the value under the plain
     * key as the default. channels must be set and must hold an object at channelIndex.
     */
    public static void loadChannel(int channelIndex) {
        JSONObject channel = channels.optJSONObject(channelIndex);
        channelName = channel.optString(App.resources.getString(R.string.channel_name), channel.optString("name"));
        channel.optString(App.resources.getString(R.string.channel_image), channel.optString("image"));
        channelLink = channel.optString(App.resources.getString(R.string.channel_link), channel.optString("link"));
        channel.optString(App.resources.getString(R.string.channel_category_uuid), channel.optString("category_uuid"));
        channel.optString(App.resources.getString(R.string.channel_category_name), channel.optString("category_name"));
        channel.optString(App.resources.getString(R.string.channel_mimetype), channel.optString("mimetype"));
        channelPlayer = channel.optString(App.resources.getString(R.string.channel_player), channel.optString("player"));
        channelHeaders = channel.optString(App.resources.getString(R.string.channel_headers), channel.optString("headers"));
    }

    public static void openChannel(Activity activity, JSONArray channels, int index) {
        // A null list keeps the one stored by an earlier call, so the index then refers to that
        // older list.
        if (channels != null) ChannelLauncher.channels = channels;
        ChannelLauncher.channelIndex = index;
        ChannelLauncher.loadChannel(ChannelLauncher.channelIndex);

        Intent intent = null;
        // When this check is true, an error message is shown and no activity starts, but the ad
        // step below still runs.
        if (androidx.savedstate.a_2.f()) {
            DialogHelper.showMessage(activity, App.resources.getString(R.string.oops_error), App.resources.getString(R.string.vpn_error_message), false);
        } else if (channelPlayer.equals(App.resources.getString(R.string.webview_player))) {
            // Only the web view path stores the channel object in ChannelHolder.
            state.ChannelHolder.selected = currentChannel();
            intent = new Intent(activity, WebViewActivity.class);
        } else {
            intent = new Intent(activity, VideoPlayerActivity.class);
        }
        if (intent != null) activity.startActivity(intent);
        AdsManager.maybeShowAd(activity);
    }

    public static JSONObject currentChannel() {
        return channels.optJSONObject(channelIndex);
    }

}
