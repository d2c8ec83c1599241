/*
 * Dialog button handler with the same steps as the confirm handler: it applies the held preference
 * edits asynchronously and then, if the session has a listener, reaches the player activity
 * through a cast to VideoPlayerActivity.SessionListener and reapplies playback preferences.
 */
package com.zendavia.tv.akrepikellez;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class SaveEditorOkListener implements DialogInterface.OnClickListener {
    public final PlayerSession playerState;
    public final SharedPreferences.Editor prefsEditor;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        prefsEditor.apply();
        PlayerSession.PlayerListener listener = playerState.listener;
        if (listener != null) {
            ((VideoPlayerActivity.SessionListener) listener).activity.applyPlaybackPreferences();
        }
    }

    public SaveEditorOkListener(PlayerSession playerState, SharedPreferences.Editor prefsEditor) {
        this.playerState = playerState;
        this.prefsEditor = prefsEditor;
    }
}
