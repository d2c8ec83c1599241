package w4;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import u4.b_2;
import x5.ry;

/**
 * Stand-in for the mobile-ads SDK's init manager (not served here), written from SplashActivity's
 * calls: c() the one manager, the lock b, the listeners a waiting for the init, d (started),
 * e (done), f(Context) makes the init client c, e(Context, listener) runs the init. Nothing is
 * loaded from outside, so the init completes at once and calls the waiting listeners.
 */
public final class n2_2 {
    private static n2_2 instance;
    public final ArrayList<b_2> a = new ArrayList<>();
    public final Object b = new Object();
    public Client c;
    public boolean d;
    public boolean e;
    /** The request configuration; nothing is configured here. */
    public final Object f = new Object();

    public static synchronized n2_2 c() {
        if (instance == null) {
            instance = new n2_2();
        }
        return instance;
    }

    /** Whether the init is done. */
    public boolean b() {
        synchronized (b) {
            return e;
        }
    }

    public void f(Context context) {
        if (c == null) {
            c = new Client(context.getApplicationContext());
        }
    }

    public void e(Context context, b_2 listener) {
        c.start();
    }

    /** Called by the client's completion callback: marks the init done and tells the listeners. */
    void complete() {
        List<b_2> waiting;
        synchronized (b) {
            d = false;
            e = true;
            waiting = new ArrayList<>(a);
            a.clear();
        }
        for (b_2 listener : waiting) {
            listener.onInitializationComplete();
        }
    }

    /** The init client: keeps the completion callback (m3) and the adapter factory (Y2). */
    public static final class Client {
        public final Context context;
        public m2_2 callback;
        public ry factory;

        Client(Context context) {
            this.context = context;
        }

        public void m3(m2_2 callback) {
            this.callback = callback;
        }

        public void Y2(ry factory) {
            this.factory = factory;
        }

        void start() {
            if (callback != null) {
                callback.a();
            }
        }
    }
}
