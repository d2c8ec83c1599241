/*
 * Radio button that wraps its context in a Material theme overlay, reads an explicit button tint
 * and a flag from styled attributes, and can swap the button tint for a four-state list built from
 * theme colours. The constructor applies any explicit tint first. onAttachedToWindow switches to
 * theme colours only when the flag is set and no tint list is present. The theme-derived list is
 * built on first use and cached in materialTintList, so later calls reuse the same colours.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.o;

import com.zendavia.tv.akrepikellez.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    public ColorStateList materialTintList;
    /**
     * ColorStateList matches these state sets in this order: enabled+checked, enabled+unchecked,
     * disabled+checked, disabled+unchecked. The colour array in getMaterialThemeColorsTintList
     * must use the same indexes.
     */
    public static final int[][] enabledStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The overlay wrap has to happen inside the super call. The attribute reading below
        // therefore uses getContext(), the wrapped context, rather than the raw parameter.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        Context context2 = this.getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context2, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // buttonTint is an explicit tint; useMaterialThemeColors is the theme-colours flag, default false.
        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            this.setButtonTintList(MaterialResources.getColorStateList(context2, a, R.styleable.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // recycle() must come after the last read from the TypedArray.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // A null value means the list has not been built yet for this instance.
        if (this.materialTintList == null) {
            int accent = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] stateSet = enabledStates;
            int[] colors = new int[stateSet.length];
            // layer blends the second colour over surface at the given alpha. Checked+enabled is
            // full accent, unchecked+enabled is onSurface at 0.54, and both disabled states are
            // onSurface at 0.38.
            colors[0] = MaterialColors.layer(surface, accent, 1.0F);
            colors[1] = MaterialColors.layer(surface, onSurface, 0.54F);
            colors[2] = MaterialColors.layer(surface, onSurface, 0.38F);
            colors[3] = MaterialColors.layer(surface, onSurface, 0.38F);
            this.materialTintList = new ColorStateList(stateSet, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colours are applied only when no tint list is set, so an explicit buttonTint from
        // XML takes precedence.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint entirely; an earlier buttonTint is not
            // restored.
            this.setButtonTintList(null);
        }
    }
}
