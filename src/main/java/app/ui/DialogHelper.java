/*
 * Shows bottom-aligned alert bars through the shared AlertBar instance, each for 5000 ms in the
 * Helvetica regular font.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;

public final class DialogHelper {

    public static void showInfo(Activity activity, String message) {
        // Info alerts use style 4 and the info title from resources; callers supply only the
        // message.
        alert.AlertBar.instance.show(activity, App.resources.getString(R.string.info_title), message, 4, Gravity.BOTTOM, 5000L, androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.helvetica_regular));
    }

    public static void showMessage(Activity activity, String title, String message, boolean isSuccess) {
        // Style 1 marks a success and 2 an error; both use the same font and duration.
        alert.AlertBar.instance.show(activity, title, message, isSuccess ? 1 : 2, Gravity.BOTTOM, 5000L, androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.helvetica_regular));

    }
}
