/*
 * Robolectric tests of the film and series pages, fetched from a local test site that
 * FilmGridsTest.install prepares. A film page shows its title, genres and description, loads its
 * image and offers one chip per language source. Tapping a chip starts VideoPlayerActivity with
 * the film object as the launcher's current channel, carrying the chip's language key. A series
 * page lists its episodes, and tapping an episode starts the player with all of the episodes as
 * channels. Pages without genre links leave the category empty.
 */
package com.zendavia.tv.akrepikellez;

import static com.zendavia.tv.akrepikellez.FilmGridsTest.assertStarted;
import static com.zendavia.tv.akrepikellez.FilmGridsTest.waitFor;
import static com.zendavia.tv.akrepikellez.FilmGridsTest.waitForImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.ui.ChannelLauncher;

import com.google.android.material.chip.Chip;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
    static final String SITE = "http://127.0.0.1:8090/";

    @Before
    public void setUp() throws Exception {
        FilmGridsTest.install();
    }

    /**
     * Selects a film through the static selectedMovie field, starts the page activity and waits
     * until the source chips exist, which only happens once the page has loaded.
     */
    static MoviesContentActivity film(String link) throws Exception {
        MoviesContentActivity.selectedMovie = new JSONObject().put("name", "Kayıp Şehir").put("link", SITE + link).put("player", "movies_1");
        MoviesContentActivity activity = Robolectric.setupActivity(MoviesContentActivity.class);
        waitFor(() -> activity.chipGroup.getChildCount() > 0);
        return activity;
    }

    @Test
    public void filmPageOffersItsSources() throws Exception {
        MoviesContentActivity activity = film("film/kayip-sehir/");
        assertEquals("Kayıp Şehir", activity.title.getText().toString());
        assertEquals("Macera, Aksiyon", activity.category.getText().toString());
        assertTrue(activity.description.getText().toString().startsWith("Bir harita uzmanı"));
        waitForImage(activity.findViewById(R.id.image));
        // This page has two sources and so two chips; index 1 is the subtitled one.
        assertEquals(2, activity.chipGroup.getChildCount());
        Chip subtitled = (Chip) activity.chipGroup.getChildAt(1);
        assertEquals("Türkçe Altyazı", subtitled.getText().toString());
        subtitled.performClick();
        assertStarted(activity, VideoPlayerActivity.class);
        // The launcher's current channel is the very same film object, now carrying the chosen
        // language key.
        assertSame(MoviesContentActivity.selectedMovie, ChannelLauncher.currentChannel());
        assertEquals("turkce-altyazi", ChannelLauncher.currentChannel().getString("lang_key"));
    }

    @Test
    public void pageWithoutSourcesOffersSubtitles() throws Exception {
        MoviesContentActivity activity = film("dizi/dag-evi/"); // a page without language choices
        // A page with no language choices still gets one chip, and that chip uses the subtitle
        // key.
        assertEquals(1, activity.chipGroup.getChildCount());
        activity.chipGroup.getChildAt(0).performClick();
        assertStarted(activity, VideoPlayerActivity.class);
        assertEquals("turkce-altyazi", ChannelLauncher.currentChannel().getString("lang_key"));
    }

    @Test
    public void seriesPageListsEpisodes() throws Exception {
        SeriesContentActivity.selectedItem = new JSONObject().put("name", "Dağ Evi").put("link", SITE + "dizi/dag-evi/");
        SeriesContentActivity activity = Robolectric.setupActivity(SeriesContentActivity.class);
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        assertEquals("Dağ Evi", activity.titleView.getText().toString());
        assertEquals("Dram, Gizem", activity.categoryView.getText().toString());
        assertTrue(activity.descriptionView.getText().length() > 0);
        waitForImage(activity.findViewById(R.id.image));
        // There are five episode rows, and row index 1 is the second episode of season 1.
        assertEquals(5, activity.recyclerView.getAdapter().getItemCount());
        View second = FilmGridsTest.row(activity.recyclerView, 1);
        assertEquals("1. Sezon 2. Bölüm", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("Türkçe Altyazı", ((TextView) second.findViewById(R.id.subtitle)).getText().toString());
        second.performClick();
        assertStarted(activity, VideoPlayerActivity.class);
        // The launcher receives every episode as its channel list, and the channel name joins the
        // series name and the episode with a dash.
        assertEquals(5, ChannelLauncher.channels.length());
        assertEquals("Dağ Evi - 1. Sezon 2. Bölüm", ChannelLauncher.channelName);
    }

    @Test
    public void pagesWithoutGenreLinksFillTheRest() throws Exception {
        MoviesContentActivity film = film("bolum/dag-evi-1x1/"); // an episode page has no genre links
        assertEquals("Dağ Evi 1x1", film.title.getText().toString());
        assertEquals("", film.category.getText().toString());

        SeriesContentActivity.selectedItem = new JSONObject().put("name", "Dağ Evi").put("link", SITE + "dizi/dag-evi/");
        SeriesContentActivity series = Robolectric.setupActivity(SeriesContentActivity.class);
        waitFor(() -> series.recyclerView.getAdapter() != null);
        Object before = series.recyclerView.getAdapter();
        // Fetches the series page directly and removes its genre block, then feeds the altered
        // reply straight to SeriesPageCallback, so parsing is tested without genres on a page that
        // still has episodes.
        okhttp3.Request request = new okhttp3.Request.Builder().url(SITE + "dizi/dag-evi/").build();
        okhttp3.Response page = new okhttp3.OkHttpClient().newCall(request).execute();
        // The lazy .*? ends the match at the first closing div after the block opens, so the
        // markup after it stays.
        String withoutGenres = page.body().string().replaceAll("<div class=\"sgeneros\">.*?</div>", "");
        // Calling onResponse directly runs the callback on the test thread, without another
        // network call.
        new SeriesPageCallback(series).onResponse(page.newBuilder().body(okhttp3.ResponseBody.create(withoutGenres, null)).build());
        assertEquals("", series.categoryView.getText().toString());
        // The second parse installs a new adapter, so the episode list is rebuilt rather than
        // kept.
        assertNotSame(before, series.recyclerView.getAdapter());
    }
}
