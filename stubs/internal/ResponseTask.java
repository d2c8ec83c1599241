// Stand-in for the signal client's request: a worker thread asks the device for the service
// package named by `portal` and queues the response (status 1 with its version name, or 7 when the
// package is missing). The request id and the `mac` value are what the service would be sent.
package internal;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.LinkedBlockingQueue;

public final class ResponseTask {
    public final LinkedBlockingQueue responses = new LinkedBlockingQueue();
    public final long startTime = System.currentTimeMillis();
    private final TaskLogger logger;

    public ResponseTask(Context context, int id, String portal, String mac, TaskLogger logger) {
        this.logger = logger;
        new Thread(() -> {
            TaskResponse response;
            try {
                response = new TaskResponse(1, context.getPackageManager().getPackageInfo(portal, 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                response = new TaskResponse(7, null);
            }
            logEvent(5011, startTime, null);
            responses.add(response);
        }, "ResponseTask").start();
    }

    public void logEvent(int code, long start, Exception error) {
        logger.log(code, System.currentTimeMillis() - start, error);
    }
}
