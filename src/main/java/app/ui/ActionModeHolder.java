/*
 * Keeps in a static field the ActionMode that ChannelListAdapter starts on a long press.
 */
package app.ui;

import android.view.ActionMode;

import org.json.JSONArray;

public final class ActionModeHolder {
    public static ActionMode actionMode;

    static {
        new JSONArray();
    }

}
