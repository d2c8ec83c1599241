/*
 * Robolectric tests of the favourites screen. Favourites are added through SeriesRequestSender;
 * FavoritesActivity then fetches them for the id in g1_2.a and shows one FavoritesFragment per
 * type in a pager with tabs. The tests open channels, films and series from the lists and delete
 * items through the adapter's action mode and a confirm dialog. They also check what shows when
 * the backend refuses, when the reply is null and when the VPN check reports a tunnel.
 */
package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;
import app.ui.FavoritesAdapter;
import app.ui.FavoritesFragment;
import com.onesignal.g1_2;
import support.SampleConfig;
import support.Vpn;

/**
 * The Vpn shadow replaces code in androidx.savedstate, the package of the VPN check, which
 * Robolectric must instrument for the shadow to apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Vpn.class, instrumentedPackages = "androidx.savedstate")
public class FavoritesActivityTest {

    @Before
    public void setUp() throws Exception {
        SampleConfig.install();
        // Uses a fresh id for each test, so favourites added by another test are not found for
        // this one.
        g1_2.a = "fav-" + System.nanoTime();
        Vpn.up = false;
    }

    static boolean waitUntil(BooleanSupplier done) throws Exception {
        // Polls for up to ten seconds, letting a frame pass between 20 ms sleeps, then lets one
        // more frame pass so views for a condition that was just met are laid out. It returns the
        // final check so callers can assert on it.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) frame();
        frame();
        return done.getAsBoolean();
    }

    /** Lets a frame pass: changed lists are laid out again. */
    static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static boolean shows(View view, String text) {
        // Only visible views count, and a hidden group hides all of its children from the search.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        // Searches the children depth first and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Adds favourites at the backend stand-in through the app's own sender. */
    static void addFavourites(JSONArray items) throws Exception {
        // Any started activity can serve as the sender's context; success is judged by the
        // confirmation text with the item count appearing in its window.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new SeriesRequestSender().sendSelectedItems(from, items);
        assertTrue(waitUntil(() -> shows(from.getWindow().getDecorView(), items.length() + " öğe favorilere eklendi.")));
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static FavoritesFragment tab(FavoritesActivity activity, String type) {
        // Fragments are matched by favoriteType; every fragment in the manager must be a
        // FavoritesFragment, or the cast throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.equals(((FavoritesFragment) f).favoriteType)) return (FavoritesFragment) f;
        throw new AssertionError(type);
    }

    static FavoritesActivity open() throws Exception {
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // The progress bar hides once the favourites request has finished; the outcome is not
        // asserted here, so callers check it.
        waitUntil(() -> activity.progressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Long-presses the first position, taps the others, confirms the delete action and waits for the reply. */
    static void delete(FavoritesFragment fragment, int... positions) throws Exception {
        // The long press starts the action mode with the first position, and frame() before each
        // later tap lets the selection change be laid out first.
        fragment.recyclerView.getChildAt(positions[0]).performLongClick();
        for (int i = 1; i < positions.length; i++) {
            frame();
            fragment.recyclerView.getChildAt(positions[i]).performClick();
        }
        int before = fragment.adapter.items.length();
        // Calls the action mode callback with the first menu item directly, just as a tap on the
        // delete action would.
        fragment.adapter.actionModeCallback.onActionItemClicked(FavoritesAdapter.actionMode, FavoritesAdapter.actionMode.getMenu().getItem(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog cannot be closed with back or by tapping outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the adapter's list shrinks, which happens once the delete reply arrives.
        assertTrue(waitUntil(() -> fragment.adapter.items.length() < before));
    }

    @Test
    public void listsOpensAndDeletesFavourites() throws Exception {
        JSONArray add = new JSONArray();
        for (String category : new String[]{"kat-ulusal", "kat-haber"}) {
            // Adds every channel of two sample-config categories, five in total, plus one film and
            // one series.
            JSONArray channels = AppConfig.channels.getJSONArray(category);
            for (int i = 0; i < channels.length(); i++) add.put(channels.get(i));
        }
        add.put(new JSONObject().put("type", "MOVIES").put("name", "Film").put("image", "http://127.0.0.1:8090/img/film.png").put("link", "http://127.0.0.1:8090/film/bir/"));
        add.put(new JSONObject().put("type", "SERIES").put("name", "Dizi").put("link", "http://127.0.0.1:8090/dizi/bir/"));
        addFavourites(add);

        FavoritesActivity activity = open();
        // Three favourite types give three pager pages.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(5, g1_2.e.getJSONArray("TV").length());
        FavoritesFragment tv = tab(activity, "TV"), series = tab(activity, "SERIES"), movies = tab(activity, "MOVIES");
        assertEquals("Kanal Bir", ((TextView) tv.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(1, movies.adapter.getItemCount());
        // A favourite with no image shows the placeholder drawable.
        assertTrue(waitUntil(() -> ((ImageView) series.recyclerView.getChildAt(0).findViewById(R.id.image)).getDrawable() != null));

        // A channel plays through the launcher, a film and a series open their pages.
        tv.recyclerView.getChildAt(0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), started(activity));
        movies.recyclerView.getChildAt(0).performClick();
        assertEquals(MoviesContentActivity.class.getName(), started(activity));
        assertEquals("Film", MoviesContentActivity.selectedMovie.getString("name"));
        series.recyclerView.getChildAt(0).performClick();
        assertEquals(SeriesContentActivity.class.getName(), started(activity));

        // Selecting a tab moves the pager and ends the action mode.
        tv.recyclerView.getChildAt(0).performLongClick();
        assertTrue(tv.adapter.selectionMode);
        activity.tabLayout.getTabAt(2).select();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertFalse(tv.adapter.selectionMode);
        frame();

        // Three at once: each removal shifts the later positions by those removed before it.
        delete(tv, 0, 1, 4, 3, 4);
        // Tapping position 4 twice deselects it, so positions 0, 1 and 3 are deleted and the
        // channels at positions 2 and 4 remain.
        assertEquals(2, tv.adapter.getItemCount());
        assertEquals("Belgesel Ekonomi TV", tv.adapter.items.getJSONObject(0).getString("channel_name") + " " + tv.adapter.items.getJSONObject(1).getString("channel_name"));
        assertTrue(shows(activity.getWindow().getDecorView(), "3 öğe favorilerden silindi."));
        delete(movies, 0);
        // Deleting the only film leaves the empty-list image showing.
        assertEquals(View.VISIBLE, movies.noFavoritesImage.getVisibility());

        // The backend deleted them: a new request lists two channels and no films.
        activity = open();
        assertEquals(2, g1_2.e.getJSONArray("TV").length());
        assertEquals(View.VISIBLE, tab(activity, "MOVIES").noFavoritesImage.getVisibility());
    }

    @Test
    public void refusedFailedOrVpnBlockedRequestShowsNoList() throws Exception {
        FavoritesActivity activity = open(); // none kept: the backend says status false
        assertEquals(View.VISIBLE, activity.noResultImage.getVisibility());
        assertNull(activity.viewPager.getAdapter());
        activity.noResultImage.setVisibility(View.GONE);
        // A null response is treated as a failure and shows the no-result image again.
        new FavoritesResponseCallback(activity).onResponse(null);
        assertEquals(View.VISIBLE, activity.noResultImage.getVisibility());

        // With a tunnel reported, the activity shows the VPN error and leaves requestTask null.
        Vpn.up = true;
        activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        frame();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.vpn_error_message)));
        assertNull(activity.requestTask);
    }

    @Test
    public void newSelectionForgetsFavouritesScrolledAway() throws Exception {
        JSONArray add = new JSONArray();
        for (int i = 0; i < 30; i++) add.put(new JSONObject().put("channel_name", "Kanal " + i).put("channel_link", "http://127.0.0.1:8090/live/" + i));
        addFavourites(add);
        // Thirty channels give the list enough rows for FilmGridsTest's shared check to scroll
        // some of them away.
        FilmGridsTest.newSelectionForgetsRowsScrolledAway(tab(open(), "TV").recyclerView);
    }
}
