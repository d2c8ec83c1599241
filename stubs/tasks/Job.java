// Stand-in for the task library's task: settled once with a result, an exception or a cancel;
// each listener runs on its executor when the job settles (at once if it already has).
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Settles once: a second setResult, setException or cancel throws IllegalStateException. Queued
 * listeners are handed to their executors after the lock is released, on the thread that settles
 * the job.
 */
public class Job {
    public interface SuccessListener { void onSuccess(Object result); }
    public interface FailureListener { void onFailure(Exception error); }
    public interface CancelListener { void onCanceled(); }

    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public void setResult(Object result) {
        settle(() -> this.result = result);
    }

    public void setException(Exception exception) {
        settle(() -> this.exception = exception);
    }

    public void cancel() {
        settle(() -> this.canceled = true);
    }

    private void settle(Runnable change) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Job is already complete");
            change.run();
            complete = true;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) r.run();
    }

    private void whenSettled(JobExecutor executor, Runnable action) {
        Runnable r = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        r.run();
    }

    public Job addSuccessListener(JobExecutor executor, SuccessListener listener) {
        whenSettled(executor, () -> { if (exception == null && !canceled) listener.onSuccess(result); });
        return this;
    }

    public Job addFailureListener(JobExecutor executor, FailureListener listener) {
        whenSettled(executor, () -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }

    public Job addCancelListener(JobExecutor executor, CancelListener listener) {
        whenSettled(executor, () -> { if (canceled) listener.onCanceled(); });
        return this;
    }
}
