/*
 * Dismisses the owning TrackSelectionDialog on a view click, without running any selection
 * listener.
 */
package app.ui;

public final class CloseClickListener implements android.view.View.OnClickListener {
    public final TrackSelectionDialog owner;

    public CloseClickListener(TrackSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {

        this.owner.dismiss();
    }

}
