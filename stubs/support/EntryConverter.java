// Stand-in for the library's converter from a pending entry to a queued one, stamped with the time.
package support;

import internal.PendingEntry;
import internal.QueueEntry;

public final class EntryConverter {
    public static QueueEntry convert(PendingEntry entry) {
        return new QueueEntry(entry, System.currentTimeMillis());
    }
}
