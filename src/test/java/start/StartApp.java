package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.AppConfig;
import app.ui.ChannelLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.zendavia.tv.akrepikellez.MoviesActivity;
import com.zendavia.tv.akrepikellez.SeriesActivity;

import state.ChannelHolder;
import support.SampleConfig;

/**
 * The start: boots the app under Robolectric with the stand-in servers on loopback, launches a
 * screen (-Dscreen, SplashActivity by default; any other screen starts behind the signature check
 * with the sample config, a film, series or search page from its grid), prints what it shows and
 * writes a PNG of it under screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Names a class in the app package. An unknown name fails in Class.forName, and a class
        // that is not an Activity fails in asSubclass.
        String screen = System.getProperty("screen", "SplashActivity");
        // Only the splash goes through the real reply and signature check; every other screen gets
        // the sample config installed directly.
        if (screen.equals("SplashActivity")) SampleConfig.startDevice(); else startBehindTheCheck();
        Class<? extends Activity> type = Class.forName("com.zendavia.tv.akrepikellez." + screen).asSubclass(Activity.class);
        // The intent is null for screens that start on their own.
        Activity activity = Robolectric.buildActivity(type, openFromGrid(screen)).setup().visible().get();
        // The condition is never true, so this always runs the full 6 s, letting loads and images
        // settle before the dump.
        waitUntil(() -> false);
        View root = activity.getWindow().getDecorView();
        System.out.println("SCREEN " + screen);
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Native graphics mode makes the draw produce real pixels. The root's size comes from the
        // w411dp-h731dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // -DscreensDir overrides this; the default is target/screens.
        File dir = new File(System.getProperty("screensDir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + new File(dir, screen + ".png"));
    }

    /** Puts the sample config into AppConfig, then leaves a channel as the launcher would. */
    private static void startBehindTheCheck() throws Exception {
        SampleConfig.install();
        // The players read the channel the launcher leaves: the first category's first channel, or
        // for the web player the first channel of its kind.
        ChannelLauncher.channels = AppConfig.channels.optJSONArray(AppConfig.categories.getJSONObject(0).getString("category_uuid"));
        ChannelLauncher.loadChannel(0);
        // Every category is scanned, and a later webview channel overwrites an earlier one, so the
        // last one found is kept.
        for (Iterator<String> uuids = AppConfig.channels.keys(); uuids.hasNext(); ) {
            JSONArray list = AppConfig.channels.getJSONArray(uuids.next());
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("channel_player").equals("webview")) ChannelHolder.selected = list.getJSONObject(i);
            }
        }
    }

    /**
     * Reaches a page as a user does: opens the films grid (the series grid for a series page) and
     * taps its first item, or for SearchActivity submits a word of the catalogue in its search; the
     * intent this starts opens the page. Other screens start on their own (null).
     */
    private static Intent openFromGrid(String screen) throws Exception {
        if (screen.equals("SeriesContentActivity")) {
            SeriesActivity grid = Robolectric.buildActivity(SeriesActivity.class).setup().visible().get();
            // Waits for the adapter and for loading to end, so that position 0 has a view holder
            // to click.
            waitUntil(() -> grid.recyclerView.getAdapter() != null && !grid.loading);
            grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            return Shadows.shadowOf(grid).getNextStartedActivity();
        }
        if (!screen.equals("SearchActivity") && !screen.equals("MoviesContentActivity")) return null;
        MoviesActivity grid = Robolectric.buildActivity(MoviesActivity.class).setup().visible().get();
        waitUntil(() -> grid.recyclerView.getAdapter() != null && !grid.isLoading);
        // Passing true submits the query, which is what starts SearchActivity.
        if (screen.equals("SearchActivity")) grid.searchView.setQuery("liman", true);
        else grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Shadows.shadowOf(grid).getNextStartedActivity();
    }

    /** Runs the main looper, its clock moving 50 ms a turn, until done holds or 6 s have passed. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each turn moves the looper clock 50 ms and sleeps 50 ms of real time, so posted delays
        // elapse alongside background threads.
        for (long end = System.currentTimeMillis() + 6000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Ids of 0 or below (NO_ID) have no entry name. An id missing from the resources
            // throws a RuntimeException, which leaves id empty.
            if (view.getId() > 0) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or text print a line, but their children are still visited.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
