/*
 * On a view click, runs the owner's positive listener with its dialog and BUTTON_POSITIVE, as if
 * that button were pressed, then dismisses the owner.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements android.view.View.OnClickListener {
    public final TrackSelectionDialog owner;

    @Override
    public final void onClick(android.view.View view) {
        this.owner.positiveListener.onClick(this.owner.getDialog(), DialogInterface.BUTTON_POSITIVE);
        this.owner.dismiss();
    }

    public CancelClickListener(TrackSelectionDialog owner) {
        this.owner = owner;
    }

}
