/*
 * Runs the full-screen player screen for the channel chosen in ChannelLauncher. onCreate builds
 * the y0_2 player with a TrackSelectorEngine, wires the control buttons and a player listener,
 * applies the stored mute, speed and resize choices, and calls loadCurrentChannel. That method
 * picks a path by ChannelLauncher.channelPlayer: "exo" channels go straight to setMediaSource
 * through buildMediaItem. The other named players first fetch a page over OkHttp in an
 * HttpPostTask with a callback object, and the static start* helpers send further requests the
 * same way. The shared state is currentRequestTask, hasPlaybackError, and the mute, speed and
 * resize entries read by applyPlaybackPreferences.
 */
package com.zendavia.tv.akrepikellez;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.onesignal.g1_2;
import com.onesignal.t0_2;

import app.ui.AdsManager;
import app.ui.ApplySelectionListener;
import app.ui.AppConfig;
import app.ui.ChannelLauncher;
import app.ui.PlayerSpeedListener;
import app.ui.PrefResetClickListener;
import app.ui.ResizeModeListener;
import app.ui.ResizeModeResetListener;
import app.ui.TrackSelectionDialog;
import app.ui.VideoPlayerDismissListener;
import codec.TextCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import m4.i0;

import media.TrackGroupList;

import n2.a2_2;
import n2.a3_2;
import n2.f3_2;
import n2.h2_2;
import n2.i1_2;
import n2.i3_2;
import n2.k2_2;
import n2.l1_2;
import n2.l2_2;
import n2.m2_2;
import n2.o2_2;
import n2.p1_2;
import n2.r2_2;
import n2.s1_2;
import n2.u0;
import n2.w1_2;
import n2.y0_2;

import n4.h0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p3.q0_2;

import player.PlaybackInternal;

import tracks.TrackMapper;
import tracks.TrackSelectorEngine;

/**
 * The implemented interface supplies the S(int) callback, which fires because onCreate registers
 * this activity with playerView.setControllerVisibilityListener.
 */
public class VideoPlayerActivity extends AppCompatActivity implements com.google.android.exoplayer2.ui.b_2.d_2 {
    public y0_2 player;
    public PlayerView playerView;
    public LinearLayout controlsLayout;
    public CircularProgressIndicator progressIndicator;

    /**
     * Set by showPlaybackError. It is cleared when a channel load starts and when the player
     * listener sees state 3. setLoadingState reads it to decide whether the controls stay visible.
     */
    public boolean hasPlaybackError = false;

    public static final int UNSET_INDEX = 0;

    public PlayerSession settingsHelper;

    public TextView titleView;

    public ImageButton volumeButton;
    public ImageButton retryButton;

    /**
     * Guards the settings button so a second track dialog is not opened while one is showing. It
     * is set to true just before the dialog is shown.
     */
    public boolean isTrackDialogOpen;
    /**
     * Indexed by the stored "playerSpeedChecked" position in applyPlaybackPreferences. Index 3 is
     * 1.0f, and that 3 is also the last argument passed with the key, so a stored value of 5 plays
     * at 1.5f. Any stored index outside 0 to 6 would throw ArrayIndexOutOfBoundsException.
     */
    public final float[] playbackSpeeds = new float[]{0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * Holds the latest HttpPostTask started by this activity or its static helpers.
     * loadCurrentChannel and onDestroy null out its listener so a late reply is not handed to this
     * activity.
     */
    public HttpPostTask currentRequestTask;

    /**
     * Precondition: AppConfig.botConfig must hold a "moviesConfig" object, or the next line throws
     * NullPointerException. The request URL is moviesConfig.url with a formatted template
     * appended. A requestMode of 1 selects the "iframe_url2" template, and any other value selects
     * "iframe_url". The template is filled in order with contentId, type and the current channel's
     * "lang_key" (or an empty string).
     */
    public static void startIframeMovie(VideoPlayerActivity activity, String contentId, String type, String referer, int requestMode) {
        JSONObject moviesConfig = AppConfig.botConfig.optJSONObject("moviesConfig");
        String baseUrl = moviesConfig.optString("url");
        String requestUrl = String
                .format(moviesConfig.optString(requestMode == 1 ? "iframe_url2" : "iframe_url"), contentId, type,
                        ChannelLauncher.currentChannel().optString("lang_key", ""));
        // The template is formatted first and the base prepended afterwards, so format specifiers
        // inside the base URL are never expanded.
        requestUrl = baseUrl + requestUrl;

        String finalRequestUrl = requestUrl;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(finalRequestUrl);
        String userAgentHeaderName = activity.getResources().getString(R.string.header_user_agent);
        String userAgentHeaderValue = g1_2.d;
        builder.header(userAgentHeaderName, userAgentHeaderValue);
        String referrerHeaderName = activity.getResources().getString(R.string.header_referer);
        builder.header(referrerHeaderName, referer);
        okhttp3.Request request = builder.build();
        HttpPostTask task = new HttpPostTask();
        // The task is stored before execute so that a channel switch or onDestroy can still detach
        // its listener while the request is in flight.
        activity.currentRequestTask = task;
        // The moviesConfig object is handed to the callback, so the reply is handled against the
        // same config read here.
        task.listener = new VideoIframeWithUrlCallback(activity, moviesConfig);
        task.execute(request);
    }

    /**
     * Fetches streamUrl itself, sending g1_2.d under the header_user_agent resource name and the
     * caller's referer. VideoUrlRegexCallback gets the original URL along with moviesConfig.
     * Unlike startIframeMovie, this method never reads moviesConfig fields itself, so a missing
     * object is simply passed on as null.
     */
    public static void startMovieStream(VideoPlayerActivity activity, String streamUrl, String referer) {
        JSONObject moviesConfig = AppConfig.botConfig.optJSONObject("moviesConfig");
        String videoUrl = streamUrl;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(videoUrl);
        String userAgentHeaderName = activity.getResources().getString(R.string.header_user_agent);
        String userAgentHeaderValue = g1_2.d;
        builder.header(userAgentHeaderName, userAgentHeaderValue);
        String referrerHeaderName = activity.getResources().getString(R.string.header_referer);
        builder.header(referrerHeaderName, referer);
        okhttp3.Request request = builder.build();
        HttpPostTask task = new HttpPostTask();
        activity.currentRequestTask = task;
        task.listener = new VideoUrlRegexCallback(activity, moviesConfig, streamUrl);
        task.execute(request);
    }

    /**
     * Makes the same player.j0(false) call that onPause makes, then puts the UI into its error
     * state. An empty message skips the alert bar but still hides the spinner, shows the retry
     * button and sets hasPlaybackError.
     */
    public static void showPlaybackError(VideoPlayerActivity activity, String errorMessage) {
        if (activity.player != null) {
            activity.player.j0(false);
        }
        if (!errorMessage.isEmpty()) {
            alert.AlertBar.instance.show(activity, App.resources.getString(R.string.error_title), errorMessage,
                    2, Gravity.CENTER_VERTICAL, 10000L, ResourcesCompat.getFont(activity, R.font.helvetica_regular));
        }
        activity.progressIndicator.hide();
        activity.retryButton.setVisibility(View.VISIBLE);
        // This flag is set last. With it true, setLoadingState hides the controls unless
        // player.l() is true.
        activity.hasPlaybackError = true;
    }

    /**
     * Builds the request headers from the current channel's header list and passes the reply to
     * VideoSourceResolver along with the original URL.
     */
    public static void startHeaderedStream(VideoPlayerActivity activity, String streamUrl) {
        String actualUrl = streamUrl;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(actualUrl);

        JSONObject currentChannel = ChannelLauncher.currentChannel();
        okhttp3.Headers.Builder headerBuilder = new okhttp3.Headers.Builder();
        try {
            // The header list sits under the channel_headers resource key, falling back to
            // "headers". It is passed through TextCodec.decodeData before parsing, and must decode
            // to a JSON array of objects. Each key/value pair of each object becomes one header.
            JSONArray jsonArray = new JSONArray(TextCodec.decodeData(
                    currentChannel.optString(activity.getString(R.string.channel_headers),
                            currentChannel.optString("headers"))));
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject headerObject = jsonArray.getJSONObject(i);
                Iterator<String> keys = headerObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Headers.Builder.add appends rather than replaces, so a name repeated across
                    // objects is sent more than once. Each value is converted with toString, so
                    // numbers and booleans are sent as text.
                    headerBuilder.add(key, headerObject.get(key).toString());
                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A user-agent header from the channel data wins. g1_2.d is added only when no header with
        // that resource name exists, so exactly one default is never stacked on top of a
        // channel-supplied one.
        if (headerBuilder.get(activity.getString(R.string.header_user_agent)) == null) {
            headerBuilder.add(activity.getString(R.string.header_user_agent), g1_2.d);
        }
        builder.headers(headerBuilder.build());
        okhttp3.Request request = builder.build();

        HttpPostTask task = new HttpPostTask();
        activity.currentRequestTask = task;
        task.listener = new VideoSourceResolver(activity, streamUrl);
        task.execute(request);
    }

    /**
     * Starts playback of whatever ChannelLauncher currently points at. It is called from onCreate,
     * the playlist back/next buttons and the retry button. The title and error flag are reset
     * before the switch, so every path starts clean. A channelPlayer value other than the three
     * handled cases leaves only the title, the flag reset and player.d() applied.
     */
    public final void loadCurrentChannel() {
        this.titleView.setText(ChannelLauncher.channelName);
        JSONObject currentChannel = ChannelLauncher.currentChannel();
        hasPlaybackError = false;
        // A page request still pending for the previous channel must not start its stream here.
        if (currentRequestTask != null) currentRequestTask.listener = null;
        player.d();
        String channelPlayer = ChannelLauncher.channelPlayer;
        // A null channelPlayer throws here, before the switch, rather than with the less clear
        // failure a switch on a null string would give.
        Objects.requireNonNull(channelPlayer);
        switch (channelPlayer) {
            case "padisah":
                // Network paths show the spinner and hide the controls until the player listener
                // or an error handler changes the loading state. The "exo" path skips this because
                // it hands the item to the player at once.
                setLoadingState(true);

                okhttp3.Request.Builder iframeRequestBuilder = new okhttp3.Request.Builder();
                iframeRequestBuilder.url(ChannelLauncher.channelLink);
                iframeRequestBuilder.header(getResources().getString(R.string.header_user_agent), g1_2.d);
                okhttp3.Request iframeRequest = iframeRequestBuilder.build();

                HttpPostTask task = new HttpPostTask();
                currentRequestTask = task;
                // The channel link page is fetched with only the default user-agent header.
                // VideoIframeCallback receives the activity so it can continue the load.
                task.listener = new VideoIframeCallback(this);
                task.execute(iframeRequest);
                return;
            case "movies_1":
            case "series_1":
                setLoadingState(true);

                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url(ChannelLauncher.channelLink);
                builder.header(getResources().getString(R.string.header_user_agent), g1_2.d);
                okhttp3.Request request = builder.build();

                HttpPostTask task1 = new HttpPostTask();
                currentRequestTask = task1;
                // Movies and series share one request shape. Their reply goes to
                // VideoSourceListCallback instead of the iframe callback.
                task1.listener = new VideoSourceListCallback(this);
                task1.execute(request);
                return;
            case "exo":
                setMediaSource(buildMediaItem(currentChannel));
                return;
        }
    }

    /**
     * Replaces the player's playlist with this single item and then calls player.d() and
     * player.f(). Each item is first converted through exoPlayer.q.a. Any entries already in
     * exoPlayer.o are dropped through f0 before the new holders are inserted from index 0. The
     * shuffle order M is rebuilt for the new holder count, and a timeline r2_2 is made from o and
     * M.
     */
    public final void setMediaSource(w1_2 mediaItem) {
        y0_2 exoPlayer = this.player;
        Objects.requireNonNull(exoPlayer);
        List<w1_2> singletonList = Collections.singletonList(mediaItem);
        exoPlayer.p0();
        List<p3.w_2> mediaSources = new ArrayList();
        for (int i = 0; i < singletonList.size(); i++) {
            mediaSources.add(exoPlayer.q.a((w1_2) singletonList.get(i)));
        }
        exoPlayer.p0();
        exoPlayer.X();
        exoPlayer.getCurrentPosition();
        // H is incremented once before the change is posted. The same pattern appears in
        // applyPlaybackPreferences when the speed changes.
        exoPlayer.H++;
        if (!exoPlayer.o.isEmpty()) {
            exoPlayer.f0(exoPlayer.o.size());
        }
        List<h2_2.c_2> holders = new ArrayList();
        for (int i4 = 0; i4 < mediaSources.size(); i4++) {
            h2_2.c_2 holder = new h2_2.c_2((p3.w_2) mediaSources.get(i4), exoPlayer.p);
            holders.add(holder);
            exoPlayer.o.add(i4 + 0, new y0_2.d_2(holder.b, holder.a.z));
        }
        exoPlayer.M = exoPlayer.M.d(holders.size());
        r2_2 timeline = new r2_2(exoPlayer.o, exoPlayer.M);
        // The timeline check throws s1_2 only when r() is false and p is -1 or less.
        if (!timeline.r() && -1 >= timeline.p) {
            throw new s1_2();
        }
        // The start index comes from timeline.b(exoPlayer.G) and is passed both to c0 and to the
        // message posted below, so the two agree.
        int startIndex = timeline.b(exoPlayer.G);
        l2_2 playbackInfo = exoPlayer.b0(exoPlayer.j0, timeline, exoPlayer.c0(timeline, startIndex, -9223372036854775807L));
        int i5 = playbackInfo.e;
        int finalState = i5;
        // Chooses the state stored in the masked info. It stays at playbackInfo.e when startIndex
        // is -1 or e is 1. Otherwise it becomes 4 when r() is true or startIndex is at least p,
        // else 2. For example, startIndex 0 with e = 3 on a timeline where r() is false and p is 1
        // gives 2.
        if (!(startIndex == -1 || i5 == 1)) {
            if (timeline.r() || startIndex >= timeline.p) {
                finalState = 4;
            } else {
                finalState = 2;
            }
        }
        l2_2 maskedPlaybackInfo = playbackInfo.g(finalState);

        PlaybackInternal exoPlayerImplInternal = exoPlayer.k;
        long startPositionUs = h0_2.J(-9223372036854775807L);
        q0_2 shuffleOrder = exoPlayer.M;
        ((n4.c0_2.a_2) exoPlayerImplInternal.s.f(17,
                new PlaybackInternal.a_2(holders, shuffleOrder, startIndex, startPositionUs, null)))
                .b();
        exoPlayer.n0(maskedPlaybackInfo, 0, 1, false,
                !exoPlayer.j0.b.a.equals(maskedPlaybackInfo.b.a) && !exoPlayer.j0.a.r(), 4,
                exoPlayer.W(maskedPlaybackInfo), -1);
        this.player.d();
        this.player.f();
    }

    /**
     * While loading, the controls are hidden but kept in layout. When loading ends they show if
     * player.l() is true or no error is flagged. For example, hasPlaybackError true with l() false
     * gives GONE, so the retry button is not covered.
     */
    public final void setLoadingState(boolean isLoading) {
        if (isLoading) {
            this.progressIndicator.show();
            this.controlsLayout.setVisibility(View.INVISIBLE);
        } else {
            this.progressIndicator.hide();
            this.controlsLayout
                    .setVisibility((this.player.l() || !this.hasPlaybackError) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles system bars with controller visibility, acting only on API 30 and above. At 0 it
     * shows the navigation bar and makes the window fit system windows again, but only when
     * orientation is not 2. At 8 it hides both status and navigation bars and lets content draw
     * under them. Any other value does nothing.
     */
    @Override
    public final void S(int visibility) {
        if (visibility == 0) {
            if (getResources().getConfiguration().orientation != 2
                    && Build.VERSION.SDK_INT >= 30) {
                WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
                if (windowInsetsController != null) {
                    int navigationType = WindowInsets.Type.navigationBars();
                    windowInsetsController.show(navigationType);
                    getWindow().setDecorFitsSystemWindows(true);
                }
            }
        } else if (visibility == 8 && Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat getWindowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
            if (getWindowInsetsController != null) {
                getWindowInsetsController.hide(WindowInsets.Type.statusBars());
                getWindowInsetsController.hide(WindowInsets.Type.navigationBars());
                getWindow().setDecorFitsSystemWindows(false);
            }
        }
    }

    /**
     * On every key event, including those the superclass then consumes, playerView.h() is passed
     * to playerView.i before normal dispatch. The null check covers key events that arrive before
     * onCreate has found the view.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (playerView != null) {
            playerView.i(playerView.h());
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void finish() {
        super.finish();
        // The transition is applied after super.finish, as in onCreate where it follows
        // setContentView.
        transition.ActivityTransitions.apply(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and the cutout mode are set before setContentView so the first layout
        // pass already uses them. The cutout field only exists from API 28, hence the version
        // check.
        getWindow().setFlags(1024, 1024);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        }
        setContentView(R.layout.activity_video_player);
        transition.ActivityTransitions.apply(this);
        // PlayerSession keeps this activity and is the object the speed and resize dialogs read
        // and update. Its listener is attached near the end of onCreate, after all buttons are
        // wired.
        settingsHelper = new PlayerSession(this);

        titleView = findViewById(R.id.exo_channel_title);
        ImageButton closeButton = findViewById(R.id.exo_player_exit);
        volumeButton = findViewById(R.id.exo_volume);
        retryButton = findViewById(R.id.exo_retry);
        ImageButton speedButton = findViewById(R.id.exo_speed);
        ImageButton settingsButton = findViewById(R.id.exo_settings);
        ImageButton resizeButton = findViewById(R.id.exo_resize);
        controlsLayout = findViewById(R.id.exo_player_controls);
        playerView = (PlayerView) this.findViewById(R.id.playerView);
        progressIndicator = findViewById(R.id.exo_buffering_progress);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        getWindow().setStatusBarColor(Color.parseColor("#000000"));

        // Both e and f are set true on the builder parameters before they are wrapped in i0.a_2
        // with an empty i0.b_2 callback. The result feeds the p3.m_2 media source factory used by
        // the player.
        m4.r_2.a_2 param = new m4.r_2.a_2();
        param.e = true;
        param.f = true;
        i0.a_2 builder = new i0.a_2(param, new i0.b_2() {
        });
        // The same TrackSelectorEngine instance is handed to the player builder below and captured
        // by the settings button, so the dialog reads the mapped track info of the selector the
        // player actually uses.
        TrackSelectorEngine trackSelectionFactory = new TrackSelectorEngine(this,
                new k4.a_2.b_2());
        n2.z build = new n2.z(this);

        p3.m_2 builder2 = new p3.m_2(builder,
                new s2.f_2());
        // Before each builder field is assigned, n4.a_2.d is called with !build.q. q is switched
        // on only after d and e are set, right before the y0_2 is constructed from the builder.
        n4.a_2.d(!build.q);
        build.d = new n2.y_2(builder2);
        n4.a_2.d(!build.q);
        build.e = new n2.x_2(trackSelectionFactory);
        n4.a_2.d(!build.q);
        build.q = true;
        player = new y0_2(build);
        ImageButton playlistBackButton = playerView.findViewById(R.id.exo_playlist_back);
        ImageButton playlistNextButton = playerView.findViewById(R.id.exo_playlist_next);
        playlistBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves to the previous channel only when one exists. At index 0 the click does
                // nothing. The order matters: the shared index is updated,
                // ChannelLauncher.loadChannel refreshes its current-channel data, an ad may be
                // shown, and only then does loadCurrentChannel read the new channel.
                if (ChannelLauncher.channelIndex - 1 >= 0) {
                    VideoPlayerActivity
                            videoPlayerActivity = VideoPlayerActivity.this;
                    int channelIndex = ChannelLauncher.channelIndex - 1;
                    ChannelLauncher.channelIndex = channelIndex;
                    ChannelLauncher.loadChannel(channelIndex);
                    AdsManager.maybeShowAd(videoPlayerActivity);
                    videoPlayerActivity.loadCurrentChannel();
                }
            }
        });
        playlistNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forward bound is the channels array length, so with 10 channels the next
                // button stops working at index 9.
                if (ChannelLauncher.channelIndex + 1 < ChannelLauncher.channels.length()) {
                    VideoPlayerActivity
                            videoPlayerActivity = VideoPlayerActivity.this;
                    int channelIndex = ChannelLauncher.channelIndex + 1;
                    ChannelLauncher.channelIndex = channelIndex;
                    ChannelLauncher.loadChannel(channelIndex);
                    AdsManager.maybeShowAd(videoPlayerActivity);
                    videoPlayerActivity.loadCurrentChannel();
                }
            }
        });
        // The view is given this p1_2 wrapper around the player instead of the y0_2 itself,
        // through setPlayer at the end of onCreate.
        p1_2 wrapper = new p1_2(this.player);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayerActivity.this.finish();
            }
        });
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading and then negating the stored flag flips mute on each click, starting
                // from unmuted when the key is absent. SharedPreferences.apply updates the
                // in-memory value at once, so applyPlaybackPreferences already sees the new flag
                // even though the disk write is asynchronous.
                boolean isMuted = PreferenceManager
                        .getDefaultSharedPreferences(VideoPlayerActivity.this)
                        .getBoolean("isPlayerMuted", false);
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(VideoPlayerActivity.this).edit();
                editor.putBoolean("isPlayerMuted", !isMuted);
                editor.apply();
                VideoPlayerActivity.this.applyPlaybackPreferences();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the retry button, makes the same j0(true) call that onResume makes, and
                // reloads the channel from scratch. hasPlaybackError is then cleared by
                // loadCurrentChannel.
                VideoPlayerActivity.this.retryButton.setVisibility(View.GONE);
                VideoPlayerActivity.this.player.j0(true);
                VideoPlayerActivity.this.loadCurrentChannel();
            }
        });
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerSession settingsHelper5 = VideoPlayerActivity.this.settingsHelper;
                Activity activity = settingsHelper5.activity;
                JSONObject jsonObject = AppConfig.appAdsConfig;
                // The dialog's preselected row is the value androidx.appcompat.widget.o.c returns
                // for "playerSpeedChecked" with 3 as its last argument, the same call
                // applyPlaybackPreferences uses. It is stored in the session's savedPosition so
                // the listeners can reach it.
                settingsHelper5.savedPosition = androidx.appcompat.widget.o.c(activity, "playerSpeedChecked", 3);
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(settingsHelper5.activity).edit();
                // The dialog cannot be dismissed by tapping outside, so it closes only through its
                // two buttons or a listener. One editor is shared by the row listener and both
                // buttons, so the buttons act on whatever the row listener put into it.
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(settingsHelper5.activity,
                        0).setTitle(App.resources.getString(R.string.playerSpeedSelectDialogTitle));
                materialAlertDialogBuilder.setCancelable(false);
                CharSequence[] charSequences = App.resources
                        .getTextArray(R.array.exo_playback_speeds_names);
                int index = settingsHelper5.savedPosition;
                PlayerSpeedListener listener = new PlayerSpeedListener(settingsHelper5,
                        editor);
                materialAlertDialogBuilder.setSingleChoiceItems(charSequences, index, listener);
                materialAlertDialogBuilder.setNegativeButton(R.string.app_dialog_negative_button,
                        new PrefResetClickListener(editor))
                        .setPositiveButton(R.string.app_dialog_positive_button,
                                new SaveEditorOkListener(settingsHelper5, editor))
                        .show();
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isDeviceSupported;
                // The dialog opens only when no track dialog is already open, the selector has
                // mapped track info, at least one renderer passes isSupportedTrackType, and
                // player.h is non-null after p0(). If any check fails, the click does nothing.
                if (!VideoPlayerActivity.this.isTrackDialogOpen) {
                    TrackMapper trackSelector = trackSelectionFactory;
                    int stateNone = TrackSelectionDialog.STATE_NONE;
                    TrackMapper.MappedInfo trackInfo = trackSelector.c;
                    if (trackInfo != null) {
                        int i2 = 0;
                        while (true) {
                            if (i2 < trackInfo.a) {
                                if (TrackSelectionDialog.isSupportedTrackType(trackInfo, i2)) {
                                    isDeviceSupported = true;
                                    break;
                                }
                                i2 = i2 + 1;
                            } else {
                                isDeviceSupported = false;
                                break;
                            }
                        }
                        if (isDeviceSupported) {
                            VideoPlayerActivity.this.player.p0();
                            if (VideoPlayerActivity.this.player.h != null) {
                                VideoPlayerActivity.this.isTrackDialogOpen = true;
                                TrackSelectorEngine future = trackSelectionFactory;
                                VideoPlayerDismissListener trackSelectionDialogDismissListener = new VideoPlayerDismissListener(
                                        VideoPlayerActivity.this);
                                TrackMapper.MappedInfo mappedTrackInfo = future.c;
                                Objects.requireNonNull(mappedTrackInfo);
                                TrackSelectionDialog fragment3 = new TrackSelectionDialog();
                                // Pages are built from the selector parameters as they are at the
                                // moment of the click. ApplySelectionListener gets that same
                                // parameter object plus the dialog and selector.
                                TrackSelectorEngine.Params copy = future.e.get();
                                ApplySelectionListener trackSelectionDialogListener = new ApplySelectionListener(
                                        copy, mappedTrackInfo, fragment3, future);
                                fragment3.titleResId = R.string.track_selection_title;
                                fragment3.positiveListener = trackSelectionDialogListener;
                                fragment3.dismissListener = trackSelectionDialogDismissListener;
                                // One page is added per supported renderer, keyed by renderer
                                // index in pages, with its b[] value appended to pageTypes in the
                                // same order. trackGroups holds at most one entry: the override
                                // stored in the parameters' Y map for that renderer and its group,
                                // or an empty list when there is none.
                                for (int i3 = 0; i3 < mappedTrackInfo.a; i3++) {
                                    if (TrackSelectionDialog.isSupportedTrackType(mappedTrackInfo, i3)) {
                                        int i4 = mappedTrackInfo.b[i3];
                                        TrackGroupList group = mappedTrackInfo.c[i3];
                                        TrackSelectionDialog.TrackSelectionPage trackSelectionPage = new TrackSelectionDialog.TrackSelectionPage();
                                        boolean rendererDisabled = copy.b(i3);
                                        Map map = (Map) copy.Y.get(i3);
                                        TrackSelectorEngine.TrackOverride override = map == null ? null : (TrackSelectorEngine.TrackOverride) map.get(group);
                                        trackSelectionPage.mappedTrackInfo = mappedTrackInfo;
                                        trackSelectionPage.rendererIndex = i3;
                                        // allowDisable receives copy.b(i3) as it stands, while
                                        // adaptive selections are always allowed and multiple
                                        // overrides never are.
                                        trackSelectionPage.allowDisable = rendererDisabled;
                                        trackSelectionPage.trackGroups = override == null ? Collections.emptyList()
                                                : Collections.singletonList(override);
                                        trackSelectionPage.allowAdaptiveSelections = true;
                                        trackSelectionPage.allowMultipleOverrides = false;
                                        fragment3.pages.put(i3, trackSelectionPage);
                                        fragment3.pageTypes.add(i4);
                                    }
                                }
                                androidx.fragment.app.FragmentManager fragmentManager = VideoPlayerActivity.this.getSupportFragmentManager();
                                fragment3.show(fragmentManager, null);
                            }
                        }
                    }
                }
            }
        });
        resizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerSession settingsHelper4 = VideoPlayerActivity.this.settingsHelper;
                Objects.requireNonNull(settingsHelper4);
                // These five labels are the rows of the resize dialog. Their positions are the
                // values stored under "playerResizeModeChecked", which applyPlaybackPreferences
                // passes directly to playerView.setResizeMode.
                CharSequence[] charSequenceArr = new CharSequence[]{"Normal", "Geniş", "Yükseklik", "Doldur",
                        "Yakınlaştır"};
                Activity activity = settingsHelper4.activity;
                JSONObject jsonObject = AppConfig.appAdsConfig;
                // The preselected row comes from the same o.c call with 0 as its last argument and
                // is kept in the session field savedDuration, which is the field the resize
                // listeners see.
                settingsHelper4.savedDuration = androidx.appcompat.widget.o.c(activity, "playerResizeModeChecked", 0);
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(settingsHelper4.activity).edit();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(settingsHelper4.activity,
                        0).setTitle(App.resources.getString(R.string.playerResizeModeSelectDialogTitle));
                materialAlertDialogBuilder.setCancelable(false);
                int i = settingsHelper4.savedDuration;
                ResizeModeListener listener = new ResizeModeListener(settingsHelper4, editor);
                materialAlertDialogBuilder.setSingleChoiceItems(charSequenceArr, i, listener);
                materialAlertDialogBuilder.setNegativeButton(R.string.app_dialog_negative_button,
                        new ResizeModeResetListener(editor))
                        .setPositiveButton(R.string.app_dialog_positive_button,
                                new SaveEditorConfirmListener(settingsHelper4, editor))
                        .show();
            }
        });
        // The player starts with j0(true) and the listener is added before setPlayer and the first
        // channel load, so the first state change and any first error are seen.
        settingsHelper.listener = new SessionListener(this);
        this.player.j0(true);
        this.player.Q(new o2_2.c_2() {
            @Override
            public final void J(int i) {
            }

            @Override
            public final void K(boolean playWhenReady, int
                    playbackState) {
                // State 3 clears the error flag, so a recovered stream shows controls again. Every
                // state change recomputes the loading UI, and the spinner shows only while the
                // state is 2.
                if (playbackState == 3) {
                    hasPlaybackError = false;
                }
                VideoPlayerActivity.this.setLoadingState(playbackState == 2);
            }

            @Override
            public final void L(w1_2 mediaItem, int i) {
            }

            @Override
            public final void M(o2_2.d_2 oldPosition, o2_2.d_2 newPosition, int i) {
            }

            @Override
            public final void N(boolean b) {
            }

            @Override
            public final void O(int i) {
            }

            @Override
            public final void P(o2_2.b_2 events) {
            }

            @Override
            public final void Q(m2_2 parameters) {
            }

            @Override
            public final void R(a2_2 metadata) {
            }

            @Override
            public final void V(int i) {
            }

            @Override
            public final void W(n2.o info) {
            }

            @Override
            public final void X(boolean b) {
            }

            @Override
            public final void Y(f3_2 timeline, int reason) {
            }

            @Override
            public final void a0(TrackGroupList trackGroups, k4.s_2 selections) {
            }

            @Override
            public final void b0(float f) {
            }

            @Override
            public final void c0(int i) {
            }

            @Override
            public final void d0(boolean playWhenReady, int reason) {
            }

            @Override
            public final void e0(o2_2.a_2 commands) {
            }

            @Override
            public final void g(o4.u_2 videoSize) {
            }

            @Override
            public final void h0(boolean b) {
            }

            @Override
            public final void i0(int width, int height) {
            }

            @Override
            public final void j0(k2_2 error) {
                // Routes player errors into the same error UI the network callbacks use. The
                // player call, spinner, retry button and flag are all handled inside
                // showPlaybackError.
                VideoPlayerActivity.showPlaybackError(VideoPlayerActivity.this, error.getMessage());
            }

            @Override
            public final void k0(i3_2 deviceInfo) {
            }

            @Override
            public final void m0(k2_2 error) {
            }

            @Override
            public final void n0(int volume, boolean b) {
            }

            @Override
            public final void o0(boolean b) {
            }

            @Override
            public final void q(f3.a_2 metadata) {
            }

            @Override
            public final void s() {
            }

            @Override
            public final void t() {
            }

            @Override
            public final void u(boolean b) {
            }

            @Override
            public final void w(List list) {
            }
        });
        // The activity is registered here as the controller visibility listener, which is how
        // S(int) gets called.
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        playerView.setPlayer(wrapper);
        // Stored mute, resize and speed choices are applied before the first channel loads, so
        // playback never starts at the defaults for one frame.
        applyPlaybackPreferences();
        loadCurrentChannel();
    }

    @Override
    public final void onDestroy() {
        // Tears down the player field by field in a fixed order. It logs a "Release" line tagged
        // "ExoPlayerImpl" with the player's identity hash, then detaches the volume receiver,
        // audio focus and listeners. It stops the internal playback thread under its lock, resets
        // j0 to a state-1 copy with its positions zeroed, and releases R. Nothing here sets
        // this.player to null.
        if (this.player != null) {
            y0_2 exoPlayer = this.player;
            String hexString = Integer.toHexString(System.identityHashCode(exoPlayer));
            String deviceInfo = h0_2.e;
            String registeredModules;
            synchronized (l1_2.class) {
                registeredModules = l1_2.b;
            }
            StringBuilder builder = t0_2
                    .c(f1.i_2.b(registeredModules, f1.i_2.b(deviceInfo, f1.i_2.b(hexString, 36))),
                            "Release ", hexString, " [", "ExoPlayerLib/2.17.0");
            f1.f_2.b(builder, "] [", deviceInfo, "] [", registeredModules);
            builder.append("]");
            Log.i("ExoPlayerImpl", builder.toString());
            exoPlayer.p0();
            // P is released here only when h0_2.a is below 21.
            if (h0_2.a < 21 && exoPlayer.P != null) {
                exoPlayer.P.release();
                exoPlayer.P = null;
            }
            exoPlayer.z.a();
            a3_2 streamVolumeManager = exoPlayer.B;
            a3_2.b_2 receiver = streamVolumeManager.e;
            // unregisterReceiver failures are logged through n4.p_2.d rather than thrown, and e is
            // cleared either way, so teardown continues to the steps below.
            if (receiver != null) {
                try {
                    streamVolumeManager.a.unregisterReceiver(receiver);
                } catch (RuntimeException e) {
                    n4.p_2.d("StreamVolumeManager",
                            "Error unregistering stream volume receiver",
                            e);
                }
                streamVolumeManager.e = null;
            }
            exoPlayer.C.b = false;
            exoPlayer.D.b = false;
            n2.e_2 audioFocusManager = exoPlayer.A;
            audioFocusManager.c = null;
            audioFocusManager.a();
            PlaybackInternal exoPlayerImplInternal = exoPlayer.k;
            boolean released;
            // Release of the internal player is attempted only if K is not yet set and its thread
            // t is still alive. That path sends message 7 and waits through n0 with i1_2 and the
            // timeout G, then reads K. A dead thread, or K already true, counts as released.
            synchronized (exoPlayerImplInternal) {
                if (!exoPlayerImplInternal.K
                        && exoPlayerImplInternal.t.isAlive()) {
                    exoPlayerImplInternal.s.e(7);
                    exoPlayerImplInternal.n0(new i1_2(exoPlayerImplInternal),
                            exoPlayerImplInternal.G);
                    released = exoPlayerImplInternal.K;
                } else {
                    released = true;
                }
            }
            // When the internal release did not report success, listeners get event 10 with
            // n2.o0_2.b before l.c() is called.
            if (!released) {
                exoPlayer.l.d(10, n2.o0_2.b);
            }
            exoPlayer.l.c();
            exoPlayer.i.a();
            exoPlayer.t.h(exoPlayer.r);
            l2_2 idleInfo = exoPlayer.j0.g(1);
            exoPlayer.j0 = idleInfo;
            l2_2 resetInfo = idleInfo.a(idleInfo.b);
            exoPlayer.j0 = resetInfo;
            resetInfo.q = resetInfo.s;
            exoPlayer.j0.r = 0L;
            exoPlayer.r.a();
            exoPlayer.g0();
            if (exoPlayer.R != null) {
                exoPlayer.R.release();
                exoPlayer.R = null;
            }
            q7.w_2.b_2
                    ignored = q7.w_2.m;
            exoPlayer.d0 = q7.q0_2.p;
        }
        // Detaches the last request's callback after the player is gone, so a reply arriving later
        // is not passed to this destroyed activity.
        HttpPostTask task = currentRequestTask;
        if (task != null) {
            task.listener = null;

        }
        super.onDestroy();
    }

    /**
     * The player field can be null if onCreate failed before building it, hence the check. Paired
     * with onResume, playback follows the activity's foreground state.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.j0(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.player != null) {
            this.player.j0(true);
        }
    }

    /**
     * Builds the y0_2 input for one channel object. Each field is read first under its
     * resource-string key, then under the plain JSON name. Type defaults to "TV". For "MOVIES" or
     * "SERIES" the URI comes from "play_link" instead of the link, and when "play_link" is absent
     * the literal string "link" is used.
     */
    public final w1_2 buildMediaItem(JSONObject jsonObject) {
        a2_2.a_2 itemBuilder = new a2_2.a_2();
        itemBuilder.a = jsonObject.optString(this.getString(R.string.channel_name),
                jsonObject.optString("name"));
        a2_2 mediaMetadata = itemBuilder.a();
        String channelLink = jsonObject.optString(this.getString(R.string.channel_link),
                jsonObject.optString("link"));
        String moviesLink = jsonObject.optString("play_link", "link");
        String channelType = jsonObject.optString("type", "TV");
        w1_2.b_2 mediaItemBuilder = new w1_2.b_2();
        if (channelType.equals("MOVIES") || channelType.equals("SERIES")) {
            channelLink = moviesLink;
        }

        // optString never returns null, so the URI is always parsed. An empty link gives an empty
        // Uri, not null.
        mediaItemBuilder.b = channelLink == null ? null : Uri.parse(channelLink);

        mediaItemBuilder.c = jsonObject.optString(this.getString(R.string.channel_mimetype),
                jsonObject.optString("mimetype"));
        mediaItemBuilder.j = mediaMetadata;
        return mediaItemBuilder.a();
    }

    /**
     * Called from onCreate and after each mute toggle. It sets volume to 0 or 1 from
     * "isPlayerMuted", updates the icon, applies the resize index to the view and applies the
     * speed at the stored index, keeping the current parameters' m value.
     */
    public final void applyPlaybackPreferences() {
        boolean isMuted = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("isPlayerMuted", false);
        y0_2 exoPlayer = this.player;
        float volume = isMuted ? 0.0f : 1.0f;
        exoPlayer.p0();
        float clampedVolume = h0_2.h(volume, 0.0f, 1.0f);
        // The volume is pushed to the player only when the value from h0_2.h differs from b0.
        // Unmuted twice in a row therefore changes nothing the second time, but the icon is still
        // refreshed below.
        if (exoPlayer.b0 != clampedVolume) {
            exoPlayer.b0 = clampedVolume;
            exoPlayer.h0(1, 2, exoPlayer.A.g * clampedVolume);
            exoPlayer.l.d(22, new u0(clampedVolume));
        }
        this.volumeButton
                .setImageDrawable(ContextCompat.getDrawable(this,
                        isMuted ? R.drawable.player_volume_off_icon : R.drawable.player_volume_up_icon));
        JSONObject jsonObject1 = AppConfig.appAdsConfig;
        this.playerView.setResizeMode(androidx.appcompat.widget.o.c(this, "playerResizeModeChecked", 0));
        int positionSpeed = androidx.appcompat.widget.o
                .c(this, "playerSpeedChecked", 3);
        y0_2 exoPlayer2 = this.player;
        float f = playbackSpeeds[positionSpeed];
        Objects.requireNonNull(exoPlayer2);
        m2_2 currentParameters = exoPlayer2.c();
        m2_2 newParameters = new m2_2(f, currentParameters.m);
        exoPlayer2.p0();
        // New playback parameters are sent as message 4 only when they differ from the current
        // ones in j0. At the default index 3 and 1.0f already playing, no message is posted and H
        // is not incremented.
        if (!exoPlayer2.j0.n.equals(newParameters)) {
            l2_2 changeSpeedPlaybackInfo1 = exoPlayer2.j0
                    .f(newParameters);
            exoPlayer2.H++;
            ((n4.c0_2.a_2) exoPlayer2.k.s
                    .f(4, newParameters))
                    .b();
            exoPlayer2.n0(changeSpeedPlaybackInfo1, 0, 1, false, false, 5, -9223372036854775807L, -1);
        }
    }

    /** The session's listener: the dialogs' OK buttons reach the activity through it. */
    public static final class SessionListener implements PlayerSession.PlayerListener {
        /**
         * The activity this listener forwards to. It is set once, in onCreate.
         */
        public final VideoPlayerActivity activity;

        public SessionListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }
    }
}
