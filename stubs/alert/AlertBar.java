package alert;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the alert bar library (not served here), written from DialogHelper and
 * VideoPlayerActivity (called there as ma.a_2.a.a): shows title and message in a bar over the
 * activity at the given gravity for the given milliseconds, in the given font, coloured by its
 * kind (1 success, 2 error, 3 warning, 4 info).
 */
public final class AlertBar {
    public static final AlertBar instance = new AlertBar();
    private static final int[] COLORS = {0xFF616161, 0xFF388E3C, 0xFFD32F2F, 0xFFF57C00, 0xFF1976D2};

    public void show(Activity activity, String title, String message, int kind, int gravity, long duration, Typeface font) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(COLORS[kind > 0 && kind < COLORS.length ? kind : 0]);
        for (String text : new String[]{title, message}) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setTypeface(font, bar.getChildCount() == 0 ? Typeface.BOLD : Typeface.NORMAL);
            bar.addView(view);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        bar.postDelayed(() -> content.removeView(bar), duration);
    }
}
