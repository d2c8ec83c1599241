/*
 * Stores the index of the clicked dialog item under playerResizeModeChecked and in the session's
 * savedDuration field.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ResizeModeListener implements DialogInterface.OnClickListener {
    public final com.zendavia.tv.akrepikellez.PlayerSession settings;
    public final SharedPreferences.Editor editor;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is applied here, so the value is written only once the editor is applied or
        // committed.
        editor.putInt("playerResizeModeChecked", which);
        settings.savedDuration = which;
    }

    public ResizeModeListener(com.zendavia.tv.akrepikellez.PlayerSession settings, SharedPreferences.Editor editor) {
        this.settings = settings;
        this.editor = editor;
    }

}
