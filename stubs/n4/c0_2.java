package n4;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the wrapper of the playback thread's handler;
 * f makes a message that its b sends, e sends an empty message.
 */
public final class c0_2 {
    private final Handler handler;

    public c0_2(Handler handler) {
        this.handler = handler;
    }

    public a_2 f(int what, Object obj) {
        return new a_2(handler.obtainMessage(what, obj));
    }

    public boolean e(int what) {
        return handler.sendEmptyMessage(what);
    }

    /** A message to the playback thread, sent by b. */
    public static final class a_2 {
        private final Message message;

        a_2(Message message) {
            this.message = message;
        }

        public void b() {
            message.sendToTarget();
        }
    }
}
