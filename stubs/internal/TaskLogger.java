// Stand-in for the signal client's event logger: the last connection mode (static, as the app
// reads it) and events with the time elapsed since the request started, written to the log.
package internal;

import android.util.Log;

public class TaskLogger {
    public static int mode;

    public void log(int code, long elapsedMs, Exception error) {
        Log.d("TaskLogger", "event " + code + " after " + elapsedMs + " ms", error);
    }
}
