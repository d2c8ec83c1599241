// Stand-in for the library's queue of entries (callers lock the queue around changes).
package internal;

import java.util.ArrayDeque;

public final class EntryQueue {
    public final ArrayDeque<QueueEntry> entries = new ArrayDeque<>();
}
