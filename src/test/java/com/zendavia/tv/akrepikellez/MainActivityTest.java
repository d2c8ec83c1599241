/*
 * Robolectric tests cover the main screen at 411×1000 dp: category tabs and the pager, drawer
 * items and back handling, the start-up announcement, the refresh request, the VPN case, channel
 * selection into favourites, and taps that open players. start builds the activity and runs half a
 * second of drawn frames, so animations settle before a test acts. Background work runs on real
 * threads while waitFor advances the main looper's clock. find, shows and barRedness inspect the
 * decor view. Some tests append channels to AppConfig.channels after setUp and before start, so
 * the grid is built with them.
 */
package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import app.ui.AppConfig;
import app.ui.CategoryFragment;
import app.ui.ChannelLauncher;
import app.ui.ChannelListAdapter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import support.SampleConfig;
import support.Vpn;

/** The main screen behind the signature check, with the sample config installed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        SampleConfig.install();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each turn advances the looper clock by 100 ms and sleeps 20 ms of real time. The loop
        // stops at the condition or after 10 s, and the assertTrue after it reports a timeout.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs half a second of frames, drawing each so that the drawer's slide goes on. */
    private static void frames(MainActivity activity) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drawing onto a bare Canvas runs the view tree's drawing code without needing a
            // bitmap.
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(activity);
        return activity;
    }

    private static CategoryFragment page(MainActivity activity, String uuid) {
        // Every fragment in the manager is cast to CategoryFragment, so another fragment type
        // would throw ClassCastException. An unknown uuid fails with an AssertionError naming it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (uuid.equals(((CategoryFragment) fragment).categoryUuid)) return (CategoryFragment) fragment;
        }
        throw new AssertionError(uuid);
    }

    private static View row(CategoryFragment page, int position) {
        // Unlike the grid helper in FilmGridsTest, this does not idle first; callers run start or
        // frames before it.
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView find(View view, String text) {
        // Returns the first exact match in depth-first order, or null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The alert bar holding the text: its colour's red less its green, above zero for red. */
    private static int barRedness(MainActivity activity, String text) {
        // The matched text's parent must have a ColorDrawable background. For example, red 200 and
        // green 40 give 160, which is red, while a green-leaning colour gives a negative value.
        int colour = ((ColorDrawable) ((View) find(activity.getWindow().getDecorView(), text).getParent()).getBackground()).getColor();
        return Color.red(colour) - Color.green(colour);
    }

    /** Holds a touch on the view past the long-press timeout, then lets it go. */
    private static void holdTouch(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the looper past the tap timeout plus the long-press timeout, with 100 ms to
        // spare, so the long press fires before ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // The UP event reuses the DOWN's downTime, so the two form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowEachCategorysChannelsAndMoveThePager() {
        MainActivity activity = start();
        // The sample config defines 3 categories. Selecting tab 1 ("Haber") also moves the pager
        // to page 1.
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Haber", activity.tabLayout.getTabAt(1).getText().toString());
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Frames let the pager settle and bind the news page before its rows are read.
        frames(activity);
        CategoryFragment news = page(activity, "kat-haber");
        assertEquals(2, news.recyclerView.getAdapter().getItemCount());
        assertEquals("Ekonomi TV", ((TextView) row(news, 1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, news.noChannelsImage.getVisibility());
        // The sports category has no channels, so its empty-state image is visible, while the news
        // page hides it.
        assertEquals(View.VISIBLE, page(activity, "kat-spor").noChannelsImage.getVisibility());
    }

    @Test
    public void drawerOpensScreensAndBackClosesItThenAsksToExit() {
        MainActivity activity = start();
        NavigationView navigation = activity.findViewById(R.id.left_menu);
        String subtitle = ((TextView) navigation.getHeaderView(0).findViewById(R.id.subtitle)).getText().toString();
        // The drawer header's subtitle includes the app version.
        assertTrue(subtitle, subtitle.contains("1.0"));

        int[] items = {R.id.nav_movies, R.id.nav_series, R.id.nav_favorites};
        Class<?>[] screens = {MoviesActivity.class, SeriesActivity.class, FavoritesActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each drawer item starts its screen. Reading the next started intent also clears it
            // for the following item.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        navigation.getMenu().performIdentifierAction(R.id.nav_announcements, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Toolbar toolbar = activity.findViewById(R.id.mainToolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicking every ImageButton in the toolbar includes the navigation button, which
            // opens the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        frames(activity);
        // The activity's drawerOpen flag must agree with the layout, both after opening and after
        // back closes it.
        assertTrue(activity.drawerLayout.isDrawerOpen(navigation) && activity.drawerOpen);
        activity.onBackPressed();
        frames(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(navigation) || activity.drawerOpen);

        // With the drawer closed, back shows a non-cancelable exit dialog, and its positive button
        // finishes the activity.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(exit).isCancelable());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void announcementShowsUntilItsKeyIsStored() {
        MainActivity activity = start();
        AlertDialog announcement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yeni kanallar eklendi.", ((TextView) announcement.findViewById(android.R.id.message)).getText().toString());
        // Confirming stores the announcement's key in the default shared preferences.
        announcement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String key = activity.getString(R.string.app_announcement_key);
        assertEquals("duyuru-2024-01", PreferenceManager.getDefaultSharedPreferences(activity).getString(key, ""));
        start();
        // A second start shows no new dialog once the stored key matches: the latest dialog is
        // still the first one.
        assertSame(announcement, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshPostsAndShowsTheErrorSinceTheSignatureCheckStays() throws Exception {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.mainToolbar);
        toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        View refresh = activity.findViewById(R.id.refresh);
        // The refresh item stays disabled while the request runs, and is enabled again when it
        // ends.
        assertFalse(refresh.isEnabled());
        assertTrue(com.onesignal.p0_2.l.isShowing());
        waitFor(refresh::isEnabled);
        assertFalse(com.onesignal.p0_2.l.isShowing());
        // The failed request is shown with the error message on a red-leaning bar.
        assertTrue(barRedness(activity, activity.getString(R.string.request_error_message)) > 0);
    }

    @Test
    @Config(shadows = Vpn.class)
    public void refreshWithAVpnUpOnlySaysSo() {
        // The Vpn shadow reports a VPN as up.
        Vpn.up = true;
        MainActivity activity = start();
        ((Toolbar) activity.findViewById(R.id.mainToolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        frames(activity);
        assertTrue(activity.findViewById(R.id.refresh).isEnabled());
        // No refresh task is created and the item stays enabled: only the VPN message is shown.
        assertNull(activity.refreshTask);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.vpn_error_message)));
    }

    @Test
    public void selectionTogglesUpToTenAndAddsThemToFavourites() throws Exception {
        JSONArray channels = AppConfig.channels.getJSONArray("kat-ulusal");
        // Pads the national category to 11 channels. The nanoTime suffix makes each link differ
        // from run to run.
        for (int i = channels.length(); i < 11; i++) channels.put(new JSONObject().put("channel_name", "Kanal " + i).put("channel_link", "http://127.0.0.1:8090/live/" + i + "-" + System.nanoTime()));
        MainActivity activity = start();
        CategoryFragment page = page(activity, "kat-ulusal");
        holdTouch(row(page, 0));
        // Holding the first row opens selection mode with one channel selected.
        assertEquals("1 seçili", ChannelListAdapter.selectionActionMode.getTitle().toString());
        for (int i = 1; i < 11; i++) {
            // Frames run between clicks so each row's click is handled after the previous one's
            // layout.
            frames(activity);
            row(page, i).performClick();
        }
        // Ten clicks after the first selection: 9 are accepted and the tenth hits the limit of 10,
        // which shows the limit message.
        assertEquals("10 seçili", ChannelListAdapter.selectionActionMode.getTitle().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.max_select_message, "10")));
        frames(activity);
        row(page, 1).performClick();
        assertEquals("9 seçili", ChannelListAdapter.selectionActionMode.getTitle().toString());

        ChannelListAdapter.selectionActionMode.getMenu().performIdentifierAction(R.id.action_bar_add_favorite, 0);
        // The backend keeps them per device uuid and answers with its own title and message.
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Başarılı"));
        assertTrue(barRedness(activity, "Başarılı") < 0);
        // The favourite action also ends selection mode, and its success bar leans green.
        assertFalse(page.adapter.selectionMode);

        frames(activity);
        row(page, 0).performLongClick();
        activity.tabLayout.getTabAt(1).select();
        // Switching tabs ends a selection started on this page.
        assertFalse(page.adapter.selectionMode);
    }

    @Test
    public void tapOpensTheChannelsPlayerWithTheGridAsBrowseListUnderTheBanner() throws Exception {
        MainActivity activity = start();
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerView)).getChildAt(0) instanceof q4.g_2);
        CategoryFragment page = page(activity, "kat-ulusal");
        row(page, 0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The launcher is handed the adapter's own list object, not a copy, as its browse list.
        assertSame(page.adapter.data, ChannelLauncher.channels);
        frames(activity);
        row(page, 2).performClick();
        // The third channel in the sample config opens the web view screen instead, and the
        // selected holder keeps that channel's own object.
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(page.adapter.data.get(2), state.ChannelHolder.selected);
    }

    @Test
    public void newSelectionForgetsChannelsScrolledAway() throws Exception {
        JSONArray channels = AppConfig.channels.getJSONArray("kat-ulusal");
        // Pads the national category to 40 channels so its first row can scroll off the 1000 dp
        // screen.
        for (int i = channels.length(); i < 40; i++) channels.put(new JSONObject().put("channel_name", "Kanal " + i));
        FilmGridsTest.newSelectionForgetsRowsScrolledAway(page(start(), "kat-ulusal").recyclerView);
    }
}
