package com.zendavia.tv.akrepikellez;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.onesignal.g1_2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.ChannelLauncher;
import app.ui.WebViewFullscreenListener;
import codec.TextCodec;
import state.ChannelHolder;
import transition.ActivityTransitions;
import web.FullscreenChromeClient;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public boolean pageError = false;
    public String jsCode = "";
    public WebView webView;
    public JSONObject channel;

    @Override
    public final void finish() {
        super.finish();
        ActivityTransitions.apply(this);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySystemUiFlags();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view);
        ActivityTransitions.apply(this);

        channel = ChannelHolder.selected;

        // Getting the webView from the layout file
        webView = findViewById(R.id.webView);
        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Allow media to start playing without a user gesture
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);

        ProtectedMediaChromeClient cc = new ProtectedMediaChromeClient(findViewById(R.id.webLayout),
                (ViewGroup) findViewById(R.id.videoLayout),
                getLayoutInflater().inflate(R.layout.view_loading_video, null),
                webView);
        cc.fullscreenListener = new WebViewFullscreenListener(this);
        webView.setWebChromeClient(cc);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if(androidx.savedstate.a_2.f()) webView.destroy();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(pageError) webView.setVisibility(View.GONE);
                webView.evaluateJavascript(jsCode, null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(error.getErrorCode() == ERROR_HOST_LOOKUP) pageError = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(errorCode == ERROR_HOST_LOOKUP) pageError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // exo:// links are handed over to the native player
                if (url.startsWith("exo://")) {
                    try {
                        String link = url.substring(6);
                        JSONObject channelData = new JSONObject(channel.toString());
                        channelData.put(getResources().getString(R.string.channel_link), link);
                        channelData.put(getResources().getString(R.string.channel_mimetype), "auto");
                        channelData.put(getResources().getString(R.string.channel_player), "exo");
                        JSONArray array = new JSONArray();
                        array.put(channelData);
                        ChannelLauncher.openChannel(WebViewActivity.this, array, DEFAULT_INDEX);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        HashMap<String, String> headers = new HashMap<>();

        try {
            JSONArray jsonHeaders = new JSONArray(TextCodec.decodeData(channel.optString(getString(R.string.channel_headers), channel.optString("headers"))));
            for (int k = 0; k < jsonHeaders.length(); k++) {
                JSONObject headerEntry = jsonHeaders.getJSONObject(k);
                Iterator<String> keys = headerEntry.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    if(name.equals("JsCode")) jsCode = TextCodec.decodeString(headerEntry.get(name).toString());
                    else headers.put(name, headerEntry.get(name).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(headers.get(getString(R.string.header_user_agent)) == null) headers.put(getString(R.string.header_user_agent), g1_2.d);

        if(!androidx.savedstate.a_2.f()) webView.loadUrl(channel.optString(App.resources.getString(R.string.channel_link)), headers);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(webView != null) webView.destroy();
    }

    @SuppressLint("WrongConstant")
    public final void applySystemUiFlags() {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
            if (controller == null) return;

            controller.hide(WindowInsets.Type.statusBars());
            controller.hide(WindowInsets.Type.navigationBars());
            getWindow().setDecorFitsSystemWindows(false);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    public final class ProtectedMediaChromeClient extends FullscreenChromeClient {

        public ProtectedMediaChromeClient(View frame, ViewGroup videoFrame, View videoLoading, WebView webView) {
            super(frame, videoFrame, videoLoading, webView);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            String[] requestedResources = request.getResources();
            for(String r : requestedResources) {
                if(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID.equals(r)) {
                    // Only protected media is granted; camera or microphone asked with it is not.
                    requestedResources = new String[]{PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID};
                    request.grant(requestedResources);
                    return;
                }
            }
            super.onPermissionRequest(request);
        }
    }
}
