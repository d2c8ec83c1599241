/*
 * Dialog button listener that removes "playerSpeedChecked" through the captured editor and applies
 * it asynchronously. Any other pending edits on that editor are applied at the same time.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class PrefResetClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;

    public PrefResetClickListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.editor.remove("playerSpeedChecked");
        this.editor.apply();
    }
}
