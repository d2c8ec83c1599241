package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertController;

import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;

import dialog.ThemedDialogBuilder;

public final class AnnouncementDialog {
    /**
     * The dialog cannot be cancelled by touching outside or back, so one of the buttons must be
     * used.
     */
    public static void showAnnouncementDialog(Activity activity) {
        androidx.appcompat.app.b_2.a_2 builder = new ThemedDialogBuilder(activity, 0)
                .setTitle(App.resources.getString(R.string.navigation_menu_duyurular));
        builder.a.c = R.drawable.icon_announcement;
        String announcementText = AppConfig.announcementConfig.optString(App.resources.getString(R.string.app_announcement_text), "");
        AlertController.b_2 messageParams = builder.a;
        messageParams.g = announcementText;
        messageParams.l = false;
        String closeText = App.resources.getString(R.string.dialog_close_text);
        AlertController.b_2 closeParams = builder.a;
        closeParams.j = closeText;
        // The close button has no listener and only dismisses the dialog.
        closeParams.k = null;
        String noShowText = App.resources.getString(R.string.duyuru_dialog_no_show_text);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // "Don't show" stores the current announcement key, so a later different key can
                // show the dialog again.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString(App.resources.getString(R.string.app_announcement_key),
                        AppConfig.announcementConfig.optString(App.resources.getString(R.string.app_announcement_key), ""));
                editor.apply();
            }
        };
        AlertController.b_2 positiveBtn = builder.a;
        positiveBtn.h = noShowText;
        positiveBtn.i = positiveListener;
        // Builds and shows the dialog; announcementConfig must be non-null by then.
        builder.a();
    }
}
