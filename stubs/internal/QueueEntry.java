// Stand-in for the library's queued entry: the pending entry and when it was queued.
package internal;

public final class QueueEntry {
    public final PendingEntry source;
    public final long queuedAt;

    public QueueEntry(PendingEntry source, long queuedAt) {
        this.source = source;
        this.queuedAt = queuedAt;
    }
}
