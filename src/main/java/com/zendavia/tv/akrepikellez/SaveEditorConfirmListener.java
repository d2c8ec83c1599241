/*
 * Dialog button handler that commits the pending preference edits with apply, which updates memory
 * at once and writes to disk in the background. It then asks the player to reapply its playback
 * preferences. When set, the session's listener must be a VideoPlayerActivity.SessionListener;
 * when it is null, only the edits are saved.
 */
package com.zendavia.tv.akrepikellez;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class SaveEditorConfirmListener implements DialogInterface.OnClickListener {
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

    public SaveEditorConfirmListener(PlayerSession playerState, SharedPreferences.Editor prefsEditor) {
        this.playerState = playerState;
        this.prefsEditor = prefsEditor;
    }
}
