/*
 * Runnable that does one of two jobs, chosen by the constructor through mode. Mode 0 converts the
 * first pending entry and pushes it onto the front of the owner's queue under the queue's lock.
 * Mode 1 runs a chained job's continuation on a finished job and hooks the chain up as listener to
 * the returned job. If the continuation fails or returns null, the failure is reported on the
 * chain's source instead.
 */
package app.net;

import java.util.Objects;

import internal.EntryQueue;
import internal.PendingEntry;
import internal.QueueEntry;
import support.EntryConverter;
import tasks.ChainedJob;
import tasks.Job;
import tasks.JobExecutionException;
import tasks.JobExecutor;
import tasks.JobExecutors;

public final class DeferredTask implements Runnable {
    /**
     * 0 means queue insertion and 1 means continuation; run() treats any value other than 0 as a
     * continuation.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public DeferredTask(UriRewriter owner, PendingEntry[] items) {
        this.mode = 0;
        this.target = owner;
        this.payload = items;
    }

    /**
     * Here the field roles swap: payload holds the chain and target holds the finished job.
     */
    public DeferredTask(ChainedJob callback, Job task) {
        this.mode = 1;
        this.payload = callback;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                UriRewriter owner = (UriRewriter) target;
                PendingEntry[] items = (PendingEntry[]) payload;
                Objects.requireNonNull(owner);
                // Only the first element is used, and a null element means nothing is queued. An
                // empty array throws an index exception.
                PendingEntry item = items[0];
                if (item != null) {
                    EntryQueue queue = owner.queue;
                    QueueEntry entry = EntryConverter.convert(item);
                    // Locking on the queue object keeps this insertion exclusive with any other
                    // code that synchronizes on the same queue.
                    synchronized (queue) {
                        // addFirst places this entry ahead of entries queued earlier.
                        queue.entries.addFirst(entry);
                    }
                }
                break;
            }
            default: {
                Job result;
                try {
                    result = (Job) ((ChainedJob) payload).continuation.then((Job) target);
                } catch (JobExecutionException wrapped) {
                    // The cause is unwrapped so the source sees the underlying Exception. If the
                    // cause is not an Exception, the wrapper itself is reported.
                    if (wrapped.getCause() instanceof Exception) {
                        ((ChainedJob) payload).source.setException((Exception) wrapped.getCause());
                    } else {
                        ((ChainedJob) payload).source.setException(wrapped);
                    }
                    return;
                } catch (Exception error) {
                    ((ChainedJob) payload).source.setException(error);
                    return;
                }
                // A null job cannot take listeners, so it is turned into a failure on the source.
                if (result == null) {
                    ((ChainedJob) payload).source.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                JobExecutor executor = JobExecutors.direct;
                // The chain is registered for success, failure and cancel, so it is notified
                // however the result ends.
                result.addSuccessListener(executor, (ChainedJob) payload);
                result.addFailureListener(executor, (ChainedJob) payload);
                result.addCancelListener(executor, (ChainedJob) payload);
                break;
            }
        }
    }
}
