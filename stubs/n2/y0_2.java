package n2;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import player.PlaybackInternal;
import tracks.TrackSelectorEngine;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): the player. It decodes nothing. Its playlist is
 * the media sources it is given; prepare (f) has the playback thread fetch the media item and
 * report buffering, then ready or the error, which reach the listeners here on the main thread;
 * stop (d), play/pause (j0), volume and speed only change its state. The playing video format (h)
 * is the label of the video track the track selector chose from what was fetched.
 */
public final class y0_2 {
    public final p3.m_2 q;
    public final TrackSelectorEngine trackSelector;
    public final PlaybackInternal k;
    public final Listeners l = new Listeners();
    public final MainHandler i = new MainHandler();
    public final List<d_2> o = new ArrayList<>();
    public final boolean p = true;
    public p3.q0_2 M = new p3.q0_2(0);
    public boolean G;
    public int H;
    public l2_2 j0 = new l2_2(new f3_2(0), new l2_2.Period(new Object()), 1, false, null, new m2_2(1f, 1f));
    public float b0 = 1f;
    public String h;
    public final e_2 A = new e_2();
    public final a3_2 B;
    public final Part z = new Part(), C = new Part(), D = new Part(), t = new Part(), r = new Part();
    public AudioTrack P;
    public Surface R;
    public q7.w_2 d0 = q7.q0_2.p;
    /** Counts prepares and stops: a fetch's answer counts only when none came after it. */
    private int loads;

    public y0_2(z builder) {
        q = builder.d.a;
        trackSelector = builder.e.a;
        B = new a3_2(builder.context);
        k = new PlaybackInternal(this);
        trackSelector.listener = k;
    }

    public void p0() {
        // Checks against the main looper, whatever looper built the player; the engine checks
        // against its application looper instead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public int X() {
        return 0;
    }

    public long getCurrentPosition() {
        // Always 0 here; the engine gives the position within the current media item, in ms.
        return 0L;
    }

    public long W(l2_2 info) {
        return info.s;
    }

    public m2_2 c() {
        return j0.n;
    }

    public boolean l() {
        return j0.e == 3 && j0.playWhenReady;
    }

    public void Q(o2_2.c_2 listener) {
        l.list.add(listener);
    }

    /** Removes the first holders of the playlist. */
    public void f0(int count) {
        o.subList(0, count).clear();
    }

    /** The uid of the window to start from, or null for an empty timeline. */
    public Object c0(f3_2 timeline, int windowIndex, long positionMs) {
        return timeline.r() ? null : o.get(windowIndex).a;
    }

    public l2_2 b0(l2_2 info, f3_2 timeline, Object uid) {
        return info.withTimeline(timeline, uid == null ? info.b.a : uid);
    }

    /** Messages for renderers: there are none here. */
    public void h0(int trackType, int messageType, Object payload) {
    }

    /** Surface callbacks: there is no surface here. */
    public void g0() {
    }

    public void j0(boolean playWhenReady) {
        p0();
        n0(j0.withPlayWhenReady(playWhenReady), 0, 1, false, false, 5, W(j0), -1);
    }

    /** Stop: back to idle without an error; a fetch under way no longer counts. */
    public void d() {
        p0();
        loads++;
        n0(j0.withError(null).g(1), 0, 1, false, false, 5, W(j0), -1);
    }

    /** Prepare: from idle, buffering while the playback thread fetches the media item. */
    public void f() {
        p0();
        if (j0.e != 1) {
            return;
        }
        k.handler.obtainMessage(0, ++loads, 0).sendToTarget();
        n0(j0.withError(null).g(j0.a.r() ? 4 : 2), 0, 1, false, false, 5, W(j0), -1);
    }

    /** The playback thread's answer to prepare number load. */
    public void loaded(int load, tracks.TrackMapper.MappedInfo info, k2_2 error) {
        if (load != loads) {
            return;
        }
        if (error != null) {
            n0(j0.withError(error).g(1), 0, 1, false, false, 5, W(j0), -1);
            return;
        }
        h = trackSelector.select(info);
        n0(j0.g(3), 0, 1, false, false, 5, W(j0), -1);
    }

    /** The track selector's parameters changed: choose the video track again. */
    public void tracksInvalidated() {
        if (trackSelector.c != null && j0.e == 3) {
            h = trackSelector.select(trackSelector.c);
        }
    }

    /** Takes the new playback info and tells the listeners of a new error and of a new state. */
    public void n0(l2_2 info, int operationAcks, int reason, boolean positionDiscontinuity,
            boolean mediaItemTransition, int discontinuityReason, long positionUs, int oldIndex) {
        l2_2 old = j0;
        j0 = info;
        // Only error and state changes are told here; the engine also tells of timeline, position,
        // parameter and other changes.
        if (info.error != null && info.error != old.error) {
            l.d(10, listener -> listener.j0(info.error));
        }
        if (info.e != old.e || info.playWhenReady != old.playWhenReady) {
            l.d(-1, listener -> listener.K(info.playWhenReady, info.e));
        }
    }

    /** One entry of the playlist: a media item's uid and timeline. */
    public static final class d_2 {
        public final Object a;
        public final f3_2 b;

        public d_2(Object uid, f3_2 timeline) {
            a = uid;
            b = timeline;
        }
    }

    /** An event sent to each listener. */
    public interface Event {
        void invoke(o2_2.c_2 listener);
    }

    /** The player's listeners. */
    public static final class Listeners {
        final List<o2_2.c_2> list = new CopyOnWriteArrayList<>();

        public void d(int eventFlag, Event event) {
            for (o2_2.c_2 listener : list) {
                event.invoke(listener);
            }
        }

        public void c() {
            list.clear();
        }
    }

    /** The main thread's handler the playback thread answers through. */
    public static final class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        public void a() {
            removeCallbacksAndMessages(null);
        }
    }

    /**
     * A part of the real engine with nothing to do here (noise receiver, wake and wifi locks,
     * bandwidth meter, analytics): it only holds whether it is on.
     */
    public static final class Part {
        public boolean b;

        public void a() {
            b = false;
        }

        public void h(Part listener) {
            listener.b = false;
        }
    }
}
