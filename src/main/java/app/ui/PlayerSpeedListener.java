/*
 * Stores the index of the clicked dialog item under playerSpeedChecked and in the session's
 * savedPosition field.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PlayerSpeedListener implements DialogInterface.OnClickListener {
    public final com.zendavia.tv.akrepikellez.PlayerSession settings;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The put is not applied here, so it reaches storage only once the editor is applied or
        // committed.
        editor.putInt("playerSpeedChecked", which);
        settings.savedPosition = which;
    }

    public PlayerSpeedListener(com.zendavia.tv.akrepikellez.PlayerSession settings, SharedPreferences.Editor editor) {
        this.settings = settings;
        this.editor = editor;
    }

}
