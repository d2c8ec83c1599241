/*
 * Robolectric tests of MaterialRadioButton's button tint. With theme colours on and no explicit
 * tint, an attached button's enabled-checked colour is the theme's colorControlActivated, and
 * turning theme colours off leaves no tint list. An explicit buttonTint attribute takes
 * precedence.
 */
package app.material;

import static org.junit.Assert.*;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.zendavia.tv.akrepikellez.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    /**
     * Both tests read their colour from the tint list for this state set; 0 is the fallback when
     * no colour matches.
     */
    private static final int[] ENABLED_CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);

    /**
     * Builds the button in the AppTheme context, adds the buttonTint attribute only when one is
     * given, and sets the button as the activity's content so it is attached.
     */
    private MaterialRadioButton attached(String buttonTint) {
        // The theme's radioButtonStyle turns useMaterialThemeColors on.
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        if (buttonTint != null) builder.addAttribute(R.attr.buttonTint, buttonTint);
        MaterialRadioButton button = new MaterialRadioButton(themed, builder.build());
        activity.setContentView(button);
        return button;
    }

    @Test
    public void themeColoursOnAttachUntilTurnedOff() {
        MaterialRadioButton button = attached(null);
        TypedValue accent = new TypedValue();
        themed.getTheme().resolveAttribute(R.attr.colorControlActivated, accent, true);
        assertEquals(accent.data, button.getButtonTintList().getColorForState(ENABLED_CHECKED, 0));
        button.setUseMaterialThemeColors(false);
        assertNull(button.getButtonTintList());
    }

    @Test
    public void explicitTintWins() {
        MaterialRadioButton button = attached("#ff0000");
        // 0xFFFF0000 is the #ff0000 attribute value with full alpha.
        assertEquals(0xFFFF0000, button.getButtonTintList().getColorForState(ENABLED_CHECKED, 0));
    }
}
