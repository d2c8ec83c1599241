package x5;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/** Stand-in for the mobile-ads SDK's background executors a and b (SplashActivity). */
public final class z60 {
    public static final Executor a = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor b = AsyncTask.SERIAL_EXECUTOR;
}
