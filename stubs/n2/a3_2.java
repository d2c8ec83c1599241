package n2;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Stand-in for the media engine (ExoPlayer 2.17): the stream volume watcher; it registers no receiver, so e stays null. */
public final class a3_2 {
    public final Context a;
    public b_2 e;

    public a3_2(Context context) {
        a = context;
    }

    /** The volume change receiver. */
    public abstract static class b_2 extends BroadcastReceiver {
    }
}
