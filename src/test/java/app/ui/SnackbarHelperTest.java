/*
 * Robolectric tests of SnackbarHelper.showSnackbar, which keeps the last snackbar in a static
 * field. The snackbar shows the text with an OK action in the primary colour, and showing a new
 * one dismisses the previous one. It attaches to a CoordinatorLayout ancestor when there is one,
 * otherwise to the content frame, otherwise to the outermost FrameLayout, and it throws when the
 * view has none of these.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zendavia.tv.akrepikellez.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnackbarHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);

    @Before
    public void noPreviousSnackbar() {
        // The field is static, so a snackbar left over from another test would otherwise count as
        // the previous one.
        SnackbarHelper.snackbar = null;
    }

    private static Snackbar show(View view, String text) {
        SnackbarHelper.showSnackbar(view, text);
        // Advances the main looper by a second so the snackbar's queued show has run before its
        // state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return SnackbarHelper.snackbar;
    }

    private static Button okButton(Snackbar bar) {
        return bar.getView().findViewById(R.id.snackbar_action);
    }

    @Test
    public void showsInTheCoordinatorWithOkAndReplacesThePrevious() {
        CoordinatorLayout coordinator = new CoordinatorLayout(themed);
        View child = new View(themed);
        coordinator.addView(child);
        activity.setContentView(coordinator);
        Snackbar first = show(child, "first");
        assertSame(coordinator, first.getView().getParent());
        Button ok = okButton(first);
        assertEquals(activity.getString(R.string.ok), ok.getText().toString());
        assertEquals(activity.getColor(R.color.myColorPrimary), ok.getCurrentTextColor());
        Snackbar second = show(child, "second");
        assertFalse(first.isShownOrQueued());
        assertTrue(second.isShown());
        assertEquals("second", ((TextView) second.getView().findViewById(R.id.snackbar_text)).getText().toString());
        // Tapping OK dismisses the snackbar once the looper has run.
        okButton(second).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(second.isShownOrQueued());
    }

    @Test
    public void picksTheContentFrameElseTheOutermostFrame() {
        FrameLayout inner = new FrameLayout(themed);
        View child = new View(themed);
        inner.addView(child);
        activity.setContentView(inner);
        // A FrameLayout set as the content view sits inside the content frame, and the snackbar
        // goes to that frame rather than to the view that was set.
        assertEquals(android.R.id.content, ((View) show(child, "a").getView().getParent()).getId());
        FrameLayout outer = new FrameLayout(themed);
        FrameLayout middle = new FrameLayout(themed);
        View loose = new View(themed);
        middle.addView(loose);
        outer.addView(middle);
        // These views are never attached to a window, so the outermost FrameLayout in the parent
        // chain is chosen.
        assertSame(outer, show(loose, "b").getView().getParent());
        // A bare view with no parent offers nothing to attach to and is rejected with this
        // message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> SnackbarHelper.showSnackbar(new View(themed), "c"));
        assertEquals("No suitable parent found from the given view. Please provide a valid view.", e.getMessage());
    }
}
