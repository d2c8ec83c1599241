package player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collections;
import java.util.List;

import n2.h2_2;
import n2.i1_2;
import n2.k2_2;
import n2.y0_2;
import tracks.SelectorBase;
import tracks.TrackMapper;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the playback thread. Its handler takes the
 * player's messages: 17 sets the media sources, 0 prepares (fetches the media item with OkHttp),
 * 10 redoes the track selection, 7 releases. Answers go to the player on the main thread.
 */
public final class PlaybackInternal implements SelectorBase.Listener, Handler.Callback {
    public final HandlerThread t = new HandlerThread("ExoPlayer:Playback");
    public final Handler handler;
    /** The same handler as the engine's handler wrapper. */
    public final n4.c0_2 s;
    public final long G = 500L;
    public boolean K;
    private final y0_2 player;
    private List<h2_2.c_2> holders = Collections.emptyList();
    private int windowIndex;

    public PlaybackInternal(y0_2 player) {
        this.player = player;
        t.start();
        handler = new Handler(t.getLooper(), this);
        s = new n4.c0_2(handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                holders = ((a_2) msg.obj).a;
                windowIndex = ((a_2) msg.obj).c;
                break;
            case 0:
                load(msg.arg1);
                break;
            case 10:
                player.i.post(player::tracksInvalidated);
                break;
            case 7:
                synchronized (this) {
                    K = true;
                    notifyAll();
                }
                t.quit();
                break;
        }
        return true;
    }

    private void load(int load) {
        if (windowIndex >= holders.size()) {
            return;
        }
        TrackMapper.MappedInfo info = null;
        k2_2 error = null;
        try {
            info = holders.get(windowIndex).a.load();
        } catch (Exception e) {
            error = new k2_2(e.getMessage(), e);
        }
        TrackMapper.MappedInfo loadedInfo = info;
        k2_2 loadError = error;
        player.i.post(() -> player.loaded(load, loadedInfo, loadError));
    }

    /** Waits (the caller holds this object's lock) until the condition holds or the time is up. */
    public void n0(i1_2 condition, long timeoutMs) {
        // Measured on the wall clock, so a clock change shifts the timeout; the engine measures
        // this wait on its elapsed-realtime clock.
        long end = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        long left;
        while (!condition.get() && (left = end - System.currentTimeMillis()) > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** The media sources to play and the window to start from. */
    public static final class a_2 {
        public final List<h2_2.c_2> a;
        public final p3.q0_2 b;
        public final int c;
        public final long d;

        public a_2(List<h2_2.c_2> holders, p3.q0_2 shuffleOrder, int windowIndex, long positionUs, Object unused) {
            a = holders;
            b = shuffleOrder;
            c = windowIndex;
            d = positionUs;
        }
    }
}
