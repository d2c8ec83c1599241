/*
 * Robolectric tests drive the films, series and search screens through their real views. Each test
 * starts an activity, turns the main looper until its background load ends, then acts through
 * touches, clicks, menu actions and search queries. It then checks adapter counts, row text and
 * which activity was started next. setUp installs the sample config and gives each test a fresh
 * device value. The static helpers are package-visible, and MainActivityTest reuses
 * newSelectionForgetsRowsScrolledAway for its channel grid. Several checks read static fields
 * shared between activities (SearchActivity.query, the action modes, the selected items), so each
 * assertion directly follows the action that sets them.
 */
package com.zendavia.tv.akrepikellez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionModeHolder;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FilmGridsTest {

    @Before
    public void setUp() throws Exception {
        install();
    }

    static void install() throws Exception {
        support.SampleConfig.install();
        // System.nanoTime makes the value differ between tests run in the same JVM, so favourites
        // stored by an earlier test are not seen by a later one.
        com.onesignal.g1_2.a = "films-" + System.nanoTime(); // a device of its own: favourites start empty
    }

    /** Runs the main looper 10 ms a turn (so frames are drawn) until done holds, up to 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each turn, and each turn also sleeps 10 ms of real time
        // so background threads can progress. On timeout this version fails at once through
        // assertTrue, rather than returning and leaving the caller to check.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the paused main looper's clock by 10 ms and runs whatever became due, which
            // includes frame callbacks.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** A drag up the grid that comes to rest (no fling): a user reaching its end. */
    static void dragUp(RecyclerView grid) {
        long t = SystemClock.uptimeMillis();
        // Each step is {action, time offset in ms, y}. The finger goes down at y 300, moves 250 px
        // up to y 50 by 50 ms, stays there until 1000 ms, then lifts. The long still stretch
        // before ACTION_UP is what keeps the release from counting as a fling.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0, 300}, {MotionEvent.ACTION_MOVE, 50, 50}, {MotionEvent.ACTION_MOVE, 1000, 50}, {MotionEvent.ACTION_UP, 1000, 50}};
        // The arguments are downTime, eventTime, action, x fixed at 100, y, and meta state 0. All
        // events share downTime t, so they form one gesture.
        for (int[] s : steps) grid.dispatchTouchEvent(MotionEvent.obtain(t, t + s[1], s[0], 100, s[2], 0));
        // Runs the scroll handling posted by the gesture, which is where the tests see the next
        // page load begin.
        ShadowLooper.idleMainLooper();
    }

    static View row(RecyclerView grid, int position) {
        // Idles first so pending layout is done. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, so a position off screen fails with a NullPointerException.
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The IMDb text a row shows, "" when hidden; waits for its poster. */
    static String imdb(RecyclerView grid, int position) throws Exception {
        // The row is looked up again after the wait because the looper turns during waitForImage
        // can lay the grid out again.
        waitForImage(row(grid, position).findViewById(R.id.image));
        TextView text = row(grid, position).findViewById(R.id.imdb);
        // A GONE or INVISIBLE label yields "" whatever text it holds. trim drops surrounding
        // spaces, so "7.1" matches even if padded.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString().trim() : "";
    }

    static void waitForImage(ImageView view) throws InterruptedException {
        // Keeps waiting while the drawable is null or of any other type; only a set bitmap ends
        // the wait.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    static boolean shows(View view, String text) {
        // Matches the whole text exactly, not a substring.
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        // Depth-first over every child. The |= keeps scanning after a match, so the result is true
        // if any view in the tree matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found |= shows(((ViewGroup) view).getChildAt(i), text);
        return found;
    }

    static void waitForMessage(Activity activity, String text) throws InterruptedException {
        // Only views inside the activity's window are searched, so the message must be shown as a
        // view there.
        waitFor(() -> shows(activity.getWindow().getDecorView(), text));
    }

    static void assertStarted(Activity activity, Class<?> type) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so
        // successive calls check successive starts. If nothing was started it returns null, and
        // this line fails with a NullPointerException.
        assertEquals(type.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Selects the first row, scrolls it away, ends the selection there and long-presses the last row: one selected. */
    static void newSelectionForgetsRowsScrolledAway(RecyclerView grid) {
        // A long press on row 0 opens the shared selection mode with that row selected.
        row(grid, 0).performLongClick();
        int last = grid.getAdapter().getItemCount() - 1;
        grid.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        // Proves row 0 no longer has a bound holder, so its selection must be forgotten without
        // its view being rebound.
        assertNull(grid.findViewHolderForAdapterPosition(0));
        ActionModeHolder.actionMode.finish();
        row(grid, last).performLongClick();
        // "1 seçili" means only the last row counts. If row 0's old selection survived, the title
        // would read "2 seçili".
        assertEquals("1 seçili", ActionModeHolder.actionMode.getTitle().toString());
    }

    @Test
    public void filmsPageLanguageSearchAndBack() throws Exception {
        MoviesActivity activity = Robolectric.setupActivity(MoviesActivity.class);
        // Both conditions are needed: the adapter is set before the first page has finished
        // loading.
        waitFor(() -> activity.recyclerView.getAdapter() != null && !activity.isLoading);
        assertEquals("7.1", imdb(activity.recyclerView, 0));
        // A full page: the next is appended to the same adapter; page 3 is short and ends paging.
        for (int count : new int[]{6, 7, 7}) {
            // Counts after each drag: 6 after page 2, 7 after page 3, and still 7 after a third
            // drag, because the short page 3 stops further fetches.
            dragUp(activity.recyclerView);
            waitFor(() -> !activity.isLoading);
            assertEquals(count, activity.recyclerView.getAdapter().getItemCount());
        }
        // The page is still 3 after the third drag, which confirms that drag fetched nothing.
        assertEquals(3, activity.page);

        // Changed again while the first language's page still loads: only the second one's page shows.
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_language_alt, 0);
        // The in-flight load for the first language is kept so the wait can see it finish without
        // its result reaching the grid.
        AsyncTask<?, ?, ?> left = activity.task;
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_language_dub, 0);
        // The recycler's adapter must be the activity's current one, which holds the second
        // language's list, and that list must have finished loading.
        waitFor(() -> left.getStatus() == AsyncTask.Status.FINISHED && activity.recyclerView.getAdapter() == activity.adapter && !activity.isLoading);
        // Changing language restarts paging from page 1, with the 3 items of the dub list.
        assertEquals(1, activity.page);
        assertEquals(3, activity.adapter.items.length());
        assertEquals("Gece Yolcusu", activity.adapter.items.getJSONObject(1).getString("name"));

        // An empty query submitted with true starts no search screen.
        activity.searchView.setQuery("", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.searchView.setQuery("liman", true);
        assertStarted(activity, SearchActivity.class);
        // The query and the list type are handed to SearchActivity through its static fields.
        assertEquals("liman MOVIES", SearchActivity.query + " " + SearchActivity.searchType);

        MenuItem search = activity.toolbar.getMenu().findItem(R.id.app_bar_search);
        search.expandActionView();
        // The first back only collapses the expanded search view; the second one finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(search.isActionViewExpanded() || activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filmSelectionAddsFavourites() throws Exception {
        MoviesActivity activity = Robolectric.setupActivity(MoviesActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter() != null && !activity.isLoading);
        // A long press on row 2 starts selection. The click on row 1 then adds it, and the second
        // click on row 1 removes it again.
        row(activity.recyclerView, 2).performLongClick();
        row(activity.recyclerView, 1).performClick();
        assertEquals("2 seçili", MovieListAdapter.actionMode.getTitle());
        row(activity.recyclerView, 1).performClick();
        assertEquals("1 seçili", MovieListAdapter.actionMode.getTitle());
        // The action callback is invoked directly with the menu's first item. The message then
        // confirms that item adds the selection to favourites.
        activity.adapter.actionModeCallback.onActionItemClicked(MovieListAdapter.actionMode, MovieListAdapter.actionMode.getMenu().getItem(0));
        waitForMessage(activity, "1 öğe favorilere eklendi.");

        // Selection ended with the action, so a tap now opens the film's page instead of toggling
        // the row.
        row(activity.recyclerView, 2).performClick();
        assertStarted(activity, MoviesContentActivity.class);
        assertEquals("Gece Yolcusu", MoviesContentActivity.selectedMovie.getString("name"));
    }

    @Test
    public void failedPageShowsTheErrorAndIsFetchedAgain() throws Exception {
        MoviesActivity activity = Robolectric.setupActivity(MoviesActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter() != null && !activity.isLoading);
        String site = activity.pageSelector.getString("url");
        activity.pageSelector.put("url", "http://127.0.0.1:1/"); // nothing listens there
        dragUp(activity.recyclerView);
        // Port 1 on localhost refuses the connection, so the request fails and the error string is
        // shown in the window.
        waitForMessage(activity, activity.getString(R.string.request_error_message));
        // A failed page leaves the counter at 1, so the next drag asks for page 2 again.
        assertEquals(1, activity.page);
        activity.pageSelector.put("url", site);
        dragUp(activity.recyclerView);
        waitFor(() -> !activity.isLoading);
        // 6 matches the count after page 2 in the films test, so the retried page was appended
        // exactly once.
        assertEquals(6, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void reboundRowShowsTheRatingAgain() throws Exception {
        MoviesActivity activity = Robolectric.setupActivity(MoviesActivity.class);
        // A fresh adapter not attached to the grid is bound by hand. The first item has an empty
        // rating and the second has "7.1".
        MovieListAdapter adapter = new MovieListAdapter(activity);
        adapter.items.put(new JSONObject().put("imdb", "")).put(new JSONObject().put("imdb", "7.1"));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(activity.recyclerView, 0);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is rebound from the hidden-rating item to the rated one. The label must
        // become visible again rather than staying as the first bind left it.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imdb).getVisibility());
    }

    @Test
    public void seriesPageLanguageSearchSelectionAndBack() throws Exception {
        SeriesActivity activity = Robolectric.setupActivity(SeriesActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter() != null && !activity.loading);
        assertEquals("7.4", imdb(activity.recyclerView, 0));
        // Both drags end at 4 items: the second adds nothing and leaves the page at 2.
        for (int count : new int[]{4, 4}) {
            dragUp(activity.recyclerView);
            waitFor(() -> !activity.loading);
            assertEquals(count, activity.recyclerView.getAdapter().getItemCount());
        }
        assertEquals(2, activity.page);

        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_language_dub, 0);
        // The first language's load is kept, as in the films test, and the wait below requires it
        // to have finished.
        AsyncTask<?, ?, ?> left = activity.loader;
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_language_alt, 0);
        waitFor(() -> left.getStatus() == AsyncTask.Status.FINISHED && activity.recyclerView.getAdapter() == activity.adapter && !activity.loading);
        assertEquals(3, activity.adapter.items.length());
        assertEquals("Kırık Pusula", activity.adapter.items.getJSONObject(2).getString("name"));

        activity.searchView.setQuery("defter", true);
        assertStarted(activity, SearchActivity.class);
        assertEquals("defter SERIES", SearchActivity.query + " " + SearchActivity.searchType);

        row(activity.recyclerView, 0).performLongClick();
        row(activity.recyclerView, 1).performClick();
        assertEquals("2 seçili", SeriesAdapter.currentActionMode.getTitle());
        // Two rows were selected, so two items are reported as added.
        activity.adapter.actionModeCallback.onActionItemClicked(SeriesAdapter.currentActionMode, SeriesAdapter.currentActionMode.getMenu().getItem(0));
        waitForMessage(activity, "2 öğe favorilere eklendi.");
        // The action ended selection, so tapping row 0 opens that series, "Dağ Evi".
        row(activity.recyclerView, 0).performClick();
        assertEquals("Dağ Evi", SeriesContentActivity.selectedItem.getString("name"));

        MenuItem search = activity.toolbar.getMenu().findItem(R.id.app_bar_search);
        search.expandActionView();
        activity.onBackPressed();
        assertFalse(search.isActionViewExpanded() || activity.isFinishing());
    }

    static SearchActivity search(String query, String type) throws Exception {
        // The statics are set before the activity is built because it reads them when it starts.
        // The wait only checks that an adapter is set.
        SearchActivity.query = query;
        SearchActivity.searchType = type;
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    @Test
    public void searchListsOnlyItsType() throws Exception {
        SearchActivity films = search("liman", "MOVIES");
        // The same query "liman" lists one film for MOVIES and one series for SERIES, each in its
        // own adapter.
        assertEquals(1, films.movieAdapter.getItemCount());
        assertEquals("6.4", imdb(films.recyclerView, 0));
        // With results present, the no-result text stays GONE.
        assertEquals(View.GONE, films.noResultText.getVisibility());
        row(films.recyclerView, 0).performClick();
        assertStarted(films, MoviesContentActivity.class);
        assertEquals("Sessiz Liman", MoviesContentActivity.selectedMovie.getString("name"));

        SearchActivity series = search("liman", "SERIES");
        assertEquals(1, series.seriesAdapter.getItemCount());
        row(series.recyclerView, 0).performClick();
        assertStarted(series, SeriesContentActivity.class);
        assertEquals("Liman Kayıtları", SeriesContentActivity.selectedItem.getString("name"));
    }

    @Test
    public void searchWithoutResultShowsTheQuery() throws Exception {
        SearchActivity activity = search("bulunmaz", "MOVIES");
        // The no-result text is the format string with the query filled in, and its image is made
        // visible.
        assertEquals(activity.getString(R.string.no_result_text, "bulunmaz"), activity.noResultText.getText().toString());
        assertEquals(View.VISIBLE, activity.noResultImage.getVisibility());
    }

    @Test
    @Config(qualifiers = "h1400dp")
    public void searchSelectionStopsAtTen() throws Exception {
        SearchActivity activity = search("liman", "MOVIES");
        JSONArray eleven = new JSONArray();
        // Each copy is a new JSONObject parsed from the first result's text, so the 11 rows are
        // distinct objects with equal content.
        for (int i = 0; i < 11; i++) eleven.put(new JSONObject(activity.movieAdapter.items.getJSONObject(0).toString()));
        SearchActivity.showResults(activity, eleven);
        row(activity.recyclerView, 0).performLongClick();
        // The long press selects 1 row and ten clicks try to add 10 more. Only 9 are accepted, so
        // the title stops at 10 and the limit message appears.
        for (int i = 1; i <= 10; i++) row(activity.recyclerView, i).performClick();
        assertEquals("10 seçili", MovieListAdapter.actionMode.getTitle());
        waitForMessage(activity, activity.getString(R.string.max_select_message, "10"));
        // Clicking a selected row still deselects it at the limit: 10 becomes 9.
        row(activity.recyclerView, 3).performClick();
        assertEquals("9 seçili", MovieListAdapter.actionMode.getTitle());
    }

    @Test
    public void newSelectionForgetsResultsScrolledAway() throws Exception {
        for (String type : new String[]{"MOVIES", "SERIES"}) {
            SearchActivity activity = search("liman", type);
            JSONObject found = (type.equals("MOVIES") ? activity.movieAdapter.items : activity.seriesAdapter.items).getJSONObject(0);
            JSONArray many = new JSONArray();
            // 20 copies with distinct "position" values give a list long enough for row 0 to
            // scroll off screen.
            for (int i = 0; i < 20; i++) many.put(new JSONObject(found.toString()).put("position", String.valueOf(i)));
            SearchActivity.showResults(activity, many);
            newSelectionForgetsRowsScrolledAway(activity.recyclerView);
        }
    }
}
