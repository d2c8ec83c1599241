/*
 * Shows one snackbar at a time with the given text and an OK action that dismisses it. It is kept
 * in a static field so a later call can dismiss the earlier one. It walks up from the given view
 * to find a parent, builds an indefinite snackbar, sets up and colors the action button, then
 * shows it.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;

import java.util.Objects;

public final class SnackbarHelper {
    public static Snackbar snackbar;

    public static void showSnackbar(View view, String text) {
        // Dismissing the previous snackbar keeps at most one on screen.
        if (snackbar != null)
            snackbar.dismiss();

        // Walk up to a CoordinatorLayout, the content frame, or the outermost FrameLayout
        ViewGroup parent = null;
        do {
            // A CoordinatorLayout or the content frame ends the walk at once. Any other
            // FrameLayout is kept as a candidate and replaced by each higher one, so the outermost
            // one wins.
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof View) {
                    view = (View) viewParent;
                } else {
                    view = null;
                }
            }
        } while (view != null);

        // Reached only when no CoordinatorLayout or FrameLayout lies on the path to the root.
        if (parent == null)
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");

        Snackbar snackbar = Snackbar.make(parent, text, Snackbar.LENGTH_INDEFINITE);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText(text);
        // Indefinite duration keeps it up until OK is tapped or a later call dismisses it.
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);

        String ok = App.resources.getString(R.string.ok);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static field at click time, which holds the snackbar stored most
                // recently.
                SnackbarHelper.snackbar.dismiss();
            }
        };
        Button button = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();

        if (!TextUtils.isEmpty(ok)) {
            // 0 is View.VISIBLE and 8 is View.GONE, so an empty OK string hides the button.
            button.setVisibility(0);
            button.setText(ok);
            button.setOnClickListener(new widget.SnackbarActionListener(snackbar, onClickListener));
        } else {
            button.setVisibility(8);
            button.setOnClickListener(null);
        }

        // Stored before showing, so the OK listener and the next call both find this instance.
        SnackbarHelper.snackbar = snackbar;

        int myColorPrimary = App.resources.getColor(R.color.myColorPrimary);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(myColorPrimary);

        var main = SnackbarHelper.snackbar;
        Objects.requireNonNull(main);

        // Hand the snackbar to the shared manager so it gets shown
        main.show();
    }

}
