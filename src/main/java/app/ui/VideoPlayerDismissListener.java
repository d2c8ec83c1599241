package app.ui;

import android.content.DialogInterface;

import com.zendavia.tv.akrepikellez.VideoPlayerActivity$DialogLauncher;

/**
 * Clears the activity's dialogShowing flag so another dialog can be opened after this one closes.
 */
public final class VideoPlayerDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayerActivity$DialogLauncher owner;

    @Override
    public final void onDismiss(DialogInterface d) {
        owner.this$0.dialogShowing = false;
    }

    public VideoPlayerDismissListener(VideoPlayerActivity$DialogLauncher o) {
        owner = o;
    }
}
