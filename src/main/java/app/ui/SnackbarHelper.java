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

import com.google.android.material.snackbar.BaseTransientBottomBar$e;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.g_2;
import com.zendavia.tv.akrepikellez.App;
import com.zendavia.tv.akrepikellez.R;

import java.util.Objects;

public final class SnackbarHelper {
    public static Snackbar snackbar;

    public static void showSnackbar(View view, String text) {
        // Dismisses any previous snackbar before building a new one, so only one is shown at a
        // time.
        if (snackbar != null)
            snackbar.b(3);

        // Walk up to a CoordinatorLayout, the content frame, or the outermost FrameLayout
        ViewGroup parent = null;
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                // A non-content FrameLayout is remembered but the walk continues, so the outermost
                // one wins if nothing better is found.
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

        // Reached only when no CoordinatorLayout or FrameLayout exists anywhere above the view.
        if (parent == null)
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray styledAttributes = context.obtainStyledAttributes(Snackbar.s);
        int snackbarStyleResId = styledAttributes.getResourceId(0, -1);
        int snackbarTextViewStyleResId = styledAttributes.getResourceId(1, -1);
        // Both style attributes must resolve for the material layout; otherwise the older design
        // layout is used.
        boolean isMaterialStyle = (-1 != snackbarStyleResId) && (snackbarTextViewStyleResId != -1);
        // TypedArray must be recycled once the ids are read.
        styledAttributes.recycle();

        int snackbarLayoutResId = isMaterialStyle ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include;
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(
            snackbarLayoutResId,
            parent,
            false
        );
        Snackbar snackbar = new Snackbar(context, parent, content, content);
        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(text);
        // A duration of -2 keeps the bar visible until it is dismissed.
        snackbar.e = -2;

        String ok = App.resources.getString(R.string.ok);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnackbarHelper.snackbar.b(3);
            }
        };
        Button button = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();

        // With an empty label the action button is hidden and its listener cleared.
        if (!TextUtils.isEmpty(ok)) {
            snackbar.r = true;
            button.setVisibility(0);
            button.setText(ok);
            button.setOnClickListener(new widget.SnackbarActionListener(snackbar, onClickListener));
        } else {
            button.setVisibility(8);
            button.setOnClickListener(null);
            snackbar.r = false;
        }

        // Stored before the listener can fire, since the OK click dismisses through this static
        // field.
        SnackbarHelper.snackbar = snackbar;

        int myColorPrimary = App.resources.getColor(R.color.myColorPrimary);
        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(myColorPrimary);

        var main = SnackbarHelper.snackbar;
        Objects.requireNonNull(main);

        // Hand the snackbar to the shared manager so it gets shown
        g_2 manager = g_2.b();
        int duration = main.j();
        BaseTransientBottomBar$e callback = main.m;
        // The manager's lock guards its current and next records, which other threads may touch.
        synchronized(manager.a) {
            // If this bar is already current, only its duration is refreshed and its timeout
            // rescheduled.
            if (manager.c(callback)) {
                g_2.c_2 current = manager.c;
                current.b = duration;
                manager.b.removeCallbacksAndMessages(current);
                manager.g(manager.c);
                return;
            }

            if (manager.d(callback)) {
                manager.d.b = duration;
            } else {
                manager.d = new g_2.c_2(duration, callback);
            }

            g_2.c_2 current = manager.c;
            // The next record is promoted only when nothing is showing or the current one cannot
            // be dismissed for replacement.
            if (current == null || !manager.a(current, 4)) {
                manager.c = null;
                manager.h();
            }

        }
    }

}
