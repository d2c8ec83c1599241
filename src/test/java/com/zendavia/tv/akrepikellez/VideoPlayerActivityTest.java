package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ui.TrackSelectionView;

import app.ui.AppConfig;
import app.ui.ChannelLauncher;
import app.ui.TrackSelectionDialog;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import support.SampleConfig;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * Base address of the local servers; hand-built channel links and the expected play_link
     * patterns are both prefixed with it.
     */
    private static final String SITE = "http://127.0.0.1:8090/";
    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity activity;
    /**
     * Progress indicator visibility, read right after create() and before start, resume or any
     * looper turn, so a test can tell whether the spinner is up while the stream is still being
     * fetched.
     */
    private int spinnerAfterCreate;

    @Before
    public void setUp() throws Exception {
        // Reinstalls the sample config before every test, so each test starts from the same
        // AppConfig fields.
        SampleConfig.install();
    }

    @Test
    public void exoChannelBuffersWhileTheEngineFetchesThenPlays() throws Exception {
        start("exo");
        assertEquals(ChannelLauncher.channelName, activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, spinnerAfterCreate);
        // Waits until player.l() returns true; by then the spinner must be hidden.
        await(() -> activity.player.l());
        assertTrue(activity.progressIndicator.getVisibility() != View.VISIBLE);
        assertEquals("640x360", activity.player.h);
    }

    @Test
    public void padisahFollowsTheIframeWithTheChannelHeadersToThePlaylist() throws Exception {
        start("padisah");
        await(() -> activity.player.l());
        assertEquals("640x360", activity.player.h);
    }

    @Test
    public void moviesAndSeriesPlayTheRegexLinkAndPreviousNextStayInBounds() throws Exception {
        // The activity writes play_link into these same objects (ChannelLauncher.channels is this
        // array), so the test reads the resolved link straight from channels.
        JSONArray channels = new JSONArray()
                .put(channel("Kayıp Şehir", SITE + "film/kayip-sehir/", "movies_1").put("type", "MOVIES").put("lang_key", "turkce-dublaj"))
                .put(channel("Dağ Evi 1x1", SITE + "bolum/dag-evi-1x1/", "series_1").put("type", "SERIES"));
        start(channels, 0);
        // Back on the first channel must leave the index at 0 rather than go below it.
        click(R.id.exo_playlist_back);
        assertEquals(0, ChannelLauncher.channelIndex);
        await(() -> activity.player.l());
        // The pattern accepts a query ending in s=s1 or s=s2.
        assertTrue(channels.getJSONObject(0).getString("play_link").matches(SITE + "hls/f1/turkce-dublaj/master.m3u8\\?s=s[12]"));
        assertEquals("640x360", activity.player.h);

        click(R.id.exo_playlist_next);
        assertEquals("Dağ Evi 1x1", activity.titleView.getText().toString());
        // Also waits for play_link on the second channel, so the check below runs on the resolved
        // series link and not on the first channel's state.
        await(() -> activity.player.l() && channels.optJSONObject(1).has("play_link"));
        // The series channel has no lang_key, yet the expected link carries turkce-altyazi.
        assertTrue(channels.getJSONObject(1).getString("play_link").matches(SITE + "hls/s1-1x1/turkce-altyazi/master.m3u8\\?s=s[12]"));
        // Next on the last channel must keep channelIndex at 1.
        click(R.id.exo_playlist_next);
        assertEquals(1, ChannelLauncher.channelIndex);
    }

    @Test
    public void muteSpeedAndResizeAreStoredAndApplied() throws Exception {
        start("exo");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        click(R.id.exo_volume);
        assertTrue(prefs.getBoolean("isPlayerMuted", false));
        assertEquals(0f, activity.player.b0, 0f);

        // The speed list has seven items, and item 3 is checked when nothing is stored; picking
        // item 5 and pressing OK stores 5 and sets the speed to 1.5.
        AlertDialog speed = choose(R.id.exo_speed, 3, 5, DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, speed.getListView().getCount());
        assertEquals(5, prefs.getInt("playerSpeedChecked", 3));
        assertEquals(1.5f, activity.player.c().speed, 0f);
        // The negative button removes the stored choice instead of keeping the pick, so the next
        // open shows the default item 3 checked again.
        choose(R.id.exo_speed, 5, 1, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("playerSpeedChecked"));
        choose(R.id.exo_speed, 3, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0.25f, activity.player.c().speed, 0f);

        // Resize item 3 is both stored under playerResizeModeChecked and applied to
        // playerView.resizeMode.
        choose(R.id.exo_resize, 0, 3, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, prefs.getInt("playerResizeModeChecked", 0));
        assertEquals(3, activity.playerView.resizeMode);
    }

    @Test
    public void trackDialogOpensOncePerPlayingVideoAndAppliesTheChosenTrack() throws Exception {
        // Takes the first channel of the first category and puts it after a link that returns 404,
        // so the track dialog is first tried in the error state.
        JSONObject playing = AppConfig.channels.optJSONArray(AppConfig.categories.optJSONObject(0).optString("category_uuid")).optJSONObject(0);
        start(new JSONArray().put(channel("Yok", SITE + "live/yok/index.m3u8", "exo")).put(playing), 0);
        await(() -> activity.hasPlaybackError);
        // While hasPlaybackError holds, the settings button must not open the track dialog.
        click(R.id.exo_settings);
        assertFalse(activity.isTrackDialogOpen);
        click(R.id.exo_playlist_next);
        // The track dialog is only tried once player.j0.e is 3 on the second channel.
        await(() -> activity.player.j0.e == 3);
        click(R.id.exo_settings);
        // The second click comes while the dialog is open and must not add a fragment, as the
        // count of one below shows.
        click(R.id.exo_settings);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        TrackSelectionDialog dialog = (TrackSelectionDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, dialog.pages.size());
        assertEquals(Integer.valueOf(2), dialog.pageTypes.get(0));
        TrackSelectionView view = dialog.getDialog().findViewById(R.id.exo_track_selection_view);
        // Choosing child 3 of the track view and confirming with OK must make player.h 1280x720.
        view.getChildAt(3).performClick();
        dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        await(() -> "1280x720".equals(activity.player.h));
        // Closing the dialog clears isTrackDialogOpen, so the dialog can open again.
        assertFalse(activity.isTrackDialogOpen);
    }

    @Test
    public void errorsPauseAndOfferRetryWhichLoadsTheChannelAgain() throws Exception {
        // Both channels fail, one as a 404 stream and one as a padisah page that does not exist,
        // so one error follows another.
        start(new JSONArray().put(channel("Yok", SITE + "live/yok/index.m3u8", "exo"))
                .put(channel("Yok Sayfa", SITE + "kanal/yok/", "padisah")), 0);
        await(() -> activity.retryButton.getVisibility() == View.VISIBLE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The alert bar is the second child of the content view, and its second line holds the
        // response code.
        assertEquals("Response code: 404", ((TextView) ((LinearLayout) content.getChildAt(1)).getChildAt(1)).getText().toString());
        assertFalse(activity.player.j0.playWhenReady);
        assertTrue(activity.progressIndicator.getVisibility() != View.VISIBLE);

        // Checked before the looper runs: the reload may fail again at once.
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.retryButton.getVisibility());
        await(() -> activity.retryButton.getVisibility() == View.VISIBLE);

        // The child count of the content view is taken now, because the next channel's error must
        // not leave an extra alert bar.
        int alerts = content.getChildCount();
        click(R.id.exo_playlist_next);
        await(() -> activity.hasPlaybackError);
        assertEquals(alerts, content.getChildCount());
    }

    @Test
    public void aChannelLeftWhileItsPageLoadsNeverStartsItsStream() throws Exception {
        start("padisah");
        // missing is a copy of the same channel that points at a page that does not exist, so
        // switching to it ends in an error.
        JSONObject left = ChannelLauncher.currentChannel(), missing = new JSONObject(left.toString()).put("channel_link", SITE + "kanal/yok/");
        // Requests run one at a time: held behind this one, the left channel's page is still loading at the switch.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        start(new JSONArray().put(left).put(missing), 0);
        click(R.id.exo_playlist_next);
        // hold is released only after the switch, so the left channel's page finishes loading
        // after it has already been left.
        hold.countDown();
        await(() -> activity.hasPlaybackError);
        // Keeps running the looper for about one more second (50 turns of 20 ms), which gives a
        // late stream start from the left channel time to make j0.e 3.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(activity.hasPlaybackError && activity.player.j0.e != 3); // not ready with the left channel's stream
    }

    @Test
    public void playerPageWithoutTheVideoLinkShowsTheRetryState() throws Exception {
        start("exo");
        // Asked without the site's referer, the embed page leaves out the player's script.
        okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(SITE + "embed/f1/turkce-dublaj").build()).execute();
        // Passes the page straight to the regex callback with the movies config; with no video
        // link in the page it must set the error state and show retry.
        new VideoUrlRegexCallback(activity, AppConfig.botConfig.optJSONObject("moviesConfig"), SITE).onResponse(page);
        assertTrue(activity.hasPlaybackError);
        assertEquals(View.VISIBLE, activity.retryButton.getVisibility());
    }

    @Test
    public void controllerKeysAndLifecycleDriveBarsAndEngine() throws Exception {
        start("padisah");
        await(() -> activity.player.l());
        // An ACTION_UP touch hides the controls and stops the window from fitting system windows;
        // a DPAD_CENTER key brings both back.
        activity.playerView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, activity.controlsLayout.getVisibility());
        assertFalse(activity.getWindow().decorFitsSystemWindows());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, activity.controlsLayout.getVisibility());
        assertTrue(activity.getWindow().decorFitsSystemWindows());

        // Pausing the activity clears j0.playWhenReady, and resuming sets it again.
        controller.pause();
        assertFalse(activity.player.j0.playWhenReady);
        controller.resume();
        assertTrue(activity.player.j0.playWhenReady);
        // After destroy, player.k.K is true and the current request task no longer holds a
        // listener.
        controller.pause().stop().destroy();
        assertTrue(activity.player.k.K);
        assertEquals(null, activity.currentRequestTask.listener);
    }

    /**
     * Builds a channel object with the keys the launcher reads; every channel built here gets the
     * HLS mimetype and the same headers value.
     */
    private static JSONObject channel(String name, String link, String player) throws Exception {
        return new JSONObject().put("channel_name", name).put("channel_link", link).put("channel_player", player)
                .put("channel_mimetype", "application/x-mpegURL").put("channel_headers", "W10=");
    }

    /** Starts the first channel of the sample config's first category with this player kind. */
    private void start(String player) {
        JSONArray channels = AppConfig.channels.optJSONArray(AppConfig.categories.optJSONObject(0).optString("category_uuid"));
        int index = 0;
        while (!channels.optJSONObject(index).optString("channel_player").equals(player)) index++;
        start(channels, index);
    }

    /**
     * The order matters: the static fields and loadChannel must be in place before create(), and
     * the spinner must be read between create and start.
     */
    private void start(JSONArray channels, int index) {
        ChannelLauncher.channels = channels;
        ChannelLauncher.channelIndex = index;
        ChannelLauncher.loadChannel(index);
        controller = Robolectric.buildActivity(VideoPlayerActivity.class).create();
        activity = controller.get();
        spinnerAfterCreate = activity.progressIndicator.getVisibility();
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so the caller's asserts see its effect.
        ShadowLooper.idleMainLooper();
    }

    /** Opens a choice dialog, checks its checked item, picks one and presses a button. */
    private AlertDialog choose(int button, int checked, int pick, int which) {
        click(button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(checked, dialog.getListView().getCheckedItemPosition());
        // Calling performItemClick with a null view checks item pick as a tap would.
        dialog.getListView().performItemClick(null, pick, pick);
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s and runs the main looper on each turn so posted
        // callbacks run; the final assert fails the test if time runs out.
        for (long t = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < t; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
