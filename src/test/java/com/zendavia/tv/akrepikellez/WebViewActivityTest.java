package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.ui.AppConfig;
import app.ui.ChannelLauncher;
import com.onesignal.g1_2;
import state.ChannelHolder;
import support.SampleConfig;
import support.Vpn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Vpn.class, instrumentedPackages = "androidx.savedstate")
public class WebViewActivityTest {
    JSONObject channel;

    @Before
    public void setUp() throws Exception {
        SampleConfig.install();
        // Each test starts with the VPN check answering false; only one step later sets it to
        // true.
        Vpn.up = false;
        channel = AppConfig.channels.getJSONArray("kat-ulusal").getJSONObject(2); // the web player's
    }

    WebViewActivity launch() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelLauncher.openChannel(from, new JSONArray().put(channel), 0);
        assertEquals(WebViewActivity.class.getName(), FavoritesActivityTest.started(from));
        // assertSame proves the launcher stored the very channel object, not a copy.
        assertSame(channel, ChannelHolder.selected);
        return Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    /**
     * Records what the chrome client grants or denies, so the permission test can read the
     * outcome.
     */
    static class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;
        Request(String... resources) { this.resources = resources; }
        @Override public Uri getOrigin() { return Uri.parse("http://127.0.0.1:8090/"); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    @Test
    public void loadsTheChannelWithItsHeadersAndRunsItsJsCode() throws Exception {
        WebViewActivity activity = launch();
        ShadowWebView web = shadowOf(activity.webView);
        String link = channel.getString("channel_link");
        assertEquals(link, web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("http://127.0.0.1:8090/", headers.get("Referer"));
        assertEquals(g1_2.d, headers.get("User-Agent"));
        // No JsCode header is sent; the script the page runs is checked after onPageFinished
        // below.
        assertFalse(headers.containsKey("JsCode"));

        WebViewClient client = web.getWebViewClient();
        client.onPageFinished(activity.webView, link);
        assertEquals("document.getElementById('play').click();", web.getLastEvaluatedJavascript());
        // Once an error has been received, finishing the page leaves the web view hidden.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "host", link);
        client.onPageFinished(activity.webView, link);
        assertEquals(View.GONE, activity.webView.getVisibility());

        Vpn.up = true; // nothing loads
        // A fresh activity built while the VPN check answers true loads no URL.
        assertNull(shadowOf(Robolectric.buildActivity(WebViewActivity.class).setup().get().webView).getLastLoadedUrl());
    }

    @Test
    public void handsExoLinksToTheNativePlayer() throws Exception {
        WebViewActivity activity = launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "exo://http://127.0.0.1:8090/live/kanal-bir/index.m3u8"));
        assertEquals(VideoPlayerActivity.class.getName(), FavoritesActivityTest.started(activity));
        JSONObject copy = ChannelLauncher.currentChannel();
        assertEquals("http://127.0.0.1:8090/live/kanal-bir/index.m3u8 auto exo", copy.getString("channel_link") + " " + copy.getString("channel_mimetype") + " " + copy.getString("channel_player"));
        // An ordinary http link returns false, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1:8090/web/belgesel?next"));
    }

    @Test
    public void showsCustomViewFullscreenAndGrantsProtectedMedia() {
        WebViewActivity activity = launch();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View page = activity.findViewById(R.id.webLayout);
        ViewGroup video = activity.findViewById(R.id.videoLayout);
        VideoView custom = new VideoView(activity);
        boolean[] hidden = {false};
        // The callback sets hidden, which shows that hiding the custom view invoked it.
        chrome.onShowCustomView(custom, () -> hidden[0] = true);
        assertSame(custom, video.getChildAt(0));
        // A loading view is added after the custom view and stays visible until the video is
        // prepared.
        View loading = video.getChildAt(1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, page.getVisibility());
        // Fullscreen and keep-screen-on are both set while the custom view shows, and both are
        // cleared when it is hidden.
        int both = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(both, activity.getWindow().getAttributes().flags & both);
        shadowOf(custom).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, loading.getVisibility());

        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, video.getChildCount());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & both);

        // Protected media is granted as asked; video capture is denied and nothing is granted.
        Request media = new Request(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID), camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(media);
        chrome.onPermissionRequest(camera);
        assertArrayEquals(media.resources, media.granted);
        assertTrue(camera.denied && camera.granted == null);
        Request mediaAndMicrophone = new Request(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(mediaAndMicrophone);
        // When protected media is asked for together with audio capture, only protected media is
        // granted.
        assertArrayEquals(media.resources, mediaAndMicrophone.granted);
    }
}
