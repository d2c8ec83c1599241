/*
 * Sets VideoPlayerActivity's isTrackDialogOpen flag back to false whenever the dialog this
 * listener is attached to is dismissed, however that happens.
 */
package app.ui;

import android.content.DialogInterface;

import com.zendavia.tv.akrepikellez.VideoPlayerActivity;

public final class VideoPlayerDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayerActivity owner;

    @Override
    public final void onDismiss(DialogInterface d) {
        owner.isTrackDialogOpen = false;
    }

    public VideoPlayerDismissListener(VideoPlayerActivity o) {
        owner = o;
    }
}
