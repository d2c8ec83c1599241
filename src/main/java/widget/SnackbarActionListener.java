/*
 * Click handler that pairs one snackbar with the listener it wraps; onClick passes the view on
 * first, so the listener runs before the snackbar is dismissed.
 */
package widget;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar action's click: runs the listener, then dismisses the snackbar. */
public final class SnackbarActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // If the listener throws, the dismiss below is skipped.
        listener.onClick(view);
        snackbar.dismiss();
    }
}
