/*
 * Shows a non-cancelable announcement dialog whose message comes from
 * AppConfig.announcementConfig, so AppConfig.loadConfig must have run first. It has a close button
 * and a "don't show" button; the latter stores the current announcement key in the default shared
 * preferences.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;

public final class AnnouncementDialog {
    public static void showAnnouncementDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0)
                .setTitle(App.resources.getString(R.string.navigation_menu_duyurular));
        builder.setIcon(R.drawable.icon_announcement);
        // If the text key is missing, the message is an empty string.
        String announcementText = AppConfig.announcementConfig.optString(App.resources.getString(R.string.app_announcement_text), "");
        builder.setMessage(announcementText);
        // The back button and outside taps do not close the dialog, so the user must press one of
        // the two buttons.
        builder.setCancelable(false);
        String closeText = App.resources.getString(R.string.dialog_close_text);
        // With a null listener, the button only dismisses the dialog.
        builder.setNegativeButton(closeText, null);
        String noShowText = App.resources.getString(R.string.duyuru_dialog_no_show_text);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                // Saves the config's announcement key under the same resource-string key, or an
                // empty string if the config has none. apply() writes asynchronously.
                editor.putString(App.resources.getString(R.string.app_announcement_key),
                        AppConfig.announcementConfig.optString(App.resources.getString(R.string.app_announcement_key), ""));
                editor.apply();
            }
        };
        builder.setPositiveButton(noShowText, positiveListener);
        builder.show();
    }
}
