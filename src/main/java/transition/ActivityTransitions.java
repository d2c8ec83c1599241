package transition;

import android.app.Activity;

public final class ActivityTransitions {

    /** The screen transition, applied after setContentView and after finish. */
    public static void apply(Activity activity) {
        // This only takes effect when called right after startActivity or finish. It uses the
        // platform fade animations.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
