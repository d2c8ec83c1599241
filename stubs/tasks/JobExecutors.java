// Stand-in for the task library's executors: `direct` runs each command on the calling thread.
package tasks;

public final class JobExecutors {
    public static final JobExecutor direct = Runnable::run;
}
