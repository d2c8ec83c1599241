package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zendavia.tv.akrepikellez.R;

public final class ActionModeUtils {

    /** Colours the action mode bar that has just been started in the app's primary colour. */
    public static void onActionModeStarted(Activity activity) {
        // The bar is looked up by id once the mode has started. If no bar is found, nothing is
        // coloured.
        View bar = activity.findViewById(androidx.appcompat.R.id.action_mode_bar);
        if (bar != null) bar.setBackgroundColor(ContextCompat.getColor(activity, R.color.myColorPrimary));
    }
}
