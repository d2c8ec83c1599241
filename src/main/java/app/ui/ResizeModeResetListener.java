/*
 * Removes the playerResizeModeChecked entry on a dialog click and applies the editor, which also
 * writes any earlier puts still pending on it.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ResizeModeResetListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;

    public ResizeModeResetListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        editor.remove("playerResizeModeChecked");
        editor.apply();
    }

}
