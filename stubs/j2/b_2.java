package j2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import l2.a_2;

/** Stand-in for the file downloader's queue (UpdateActivity): a() the queue, a the tasks by id, b the sequence counter. */
public final class b_2 {
    private static b_2 instance;
    public final Map<Integer, a_2> a = new ConcurrentHashMap<>();
    public final AtomicInteger b = new AtomicInteger();

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
