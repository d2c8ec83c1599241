package f2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the file downloader's executors (UpdateActivity): a() the one instance, a.a the download executor. */
public final class a_2 {
    private static a_2 instance;
    public final Pool a = new Pool();

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public static final class Pool {
        public final ExecutorService a = Executors.newCachedThreadPool();
    }
}
